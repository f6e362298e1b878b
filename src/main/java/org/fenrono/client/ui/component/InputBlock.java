/*
 * Wraps a UITextInput in a block with a 2-pixel outline that marks over-long text and lets TAB
 * move focus between sibling InputBlocks. Clicking anywhere on the block gives focus to the inner
 * input. getText treats both empty and over-long text as no value and returns null.
 */
package org.fenrono.client.ui.component;

import gg.essential.elementa.UIComponent;
import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.input.UITextInput;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.effects.OutlineEffect;

import java.awt.Color;
import java.util.List;

public class InputBlock extends UIBlock {

    /**
     * The input is the block's first child. The TAB handler depends on this, because it reaches
     * each sibling's input through getChildren().get(0).
     */
    private final UITextInput input = (UITextInput) new UITextInput().setWidth(new RelativeConstraint()).setHeight(new RelativeConstraint()).setChildOf(this);
    private final OutlineEffect effect;
    private final int length;

    public InputBlock(Color outlineColor, int length) {

        this.effect = new OutlineEffect(outlineColor, 2);
        this.length = length;

        super.enableEffect(this.effect);

        super.onMouseClickConsumer(click -> input.grabWindowFocus());

        input.onKeyType((component, typedChar, keyCode) -> {

            if(input.hasFocus()) {

                if(keyCode == 258) { // TAB
                    // Gathers the sibling InputBlocks under the same parent whose inner input does
                    // not have focus.
                    List<UIComponent> inputs = this.getParent().getChildren().stream().filter(child -> child instanceof InputBlock).filter(child -> !child.getChildren().get(0).hasFocus()).toList();

                    // If every sibling InputBlock is unfocused, the handler returns without moving
                    // focus.
                    if(inputs.size() == this.getParent().getChildren().stream().filter(child -> child instanceof InputBlock).toList().size()) return null;

                    // Focus is grabbed on each unfocused sibling in turn. With exactly two fields
                    // this moves focus to the other one.
                    inputs.forEach(comp -> comp.getChildren().get(0).grabWindowFocus());
                    return null;
                }

                // The limit is exclusive: with length 16, a 16-character text keeps the normal
                // outline and a 17-character text turns it to the warning color.
                if(input.getText().length() > length)
                    this.effect.setColor(new Color(251, 104, 104));
                else this.effect.setColor(outlineColor);

            }

            return null;

        });

    }

    /**
     * Returns null both when the text is over the limit and when it is empty, so callers need a
     * null check only.
     */
    public String getText() {

        if(input.getText().length() > length) return null;
        if(input.getText().isEmpty()) return null;

        return input.getText();
    }

    public void reset() {

        input.setText("");

    }

    public UITextInput getInput() {
        return input;
    }

}
