// Stand-in for Elementa's UIClickEvent.
package gg.essential.elementa.events;

/**
 * Keeps only the button; Elementa's event also carries position and targets.
 */
public class UIClickEvent {
    private final int mouseButton;

    public UIClickEvent(int mouseButton) { this.mouseButton = mouseButton; }
    public int getMouseButton() { return mouseButton; }
}
