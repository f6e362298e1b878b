// Stand-in for Elementa's UIWrappedText.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;

public class UIWrappedText extends UIComponent {
    /**
     * Fixed once built here; Elementa's UIWrappedText can change it with setText.
     */
    private final String text;

    public UIWrappedText(String text) { this.text = text; }
    public String getText() { return text; }
}
