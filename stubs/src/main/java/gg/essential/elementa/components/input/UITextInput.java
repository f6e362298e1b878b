// Stand-in for Elementa's UITextInput: printable characters are added, then the key listeners run.
package gg.essential.elementa.components.input;

import gg.essential.elementa.UIComponent;

public class UITextInput extends UIComponent {
    private String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    @Override
    public void keyType(char typedChar, int keyCode) {
        // Backspace and cursor keys change nothing here, unlike Elementa's text input.
        if (!Character.isISOControl(typedChar))
            text += typedChar;
        super.keyType(typedChar, keyCode);
    }
}
