// Stand-in for Elementa's UIText.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;

public class UIText extends UIComponent {
    private String text;

    public UIText(String text) { this.text = text; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
