/*
 * Draws a black copy of the bound component one pixel down and to the right before the component
 * itself is drawn, so the component covers most of it and a shadow edge shows. Blocks get a black
 * rectangle and images get a black-tinted copy of the same image. Any other component type gets no
 * shadow.
 */
package org.fenrono.client.ui.effect;

import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIImage;
import gg.essential.elementa.effects.Effect;
import gg.essential.universal.UMatrixStack;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class ShadowEffect extends Effect {

    @Override
    public void beforeDraw(@NotNull UMatrixStack matrixStack) {

        if(boundComponent instanceof UIBlock) {

            // A fully transparent block casts no shadow.
            if(boundComponent.getColor().getAlpha() == 0) return;

            double x = boundComponent.getLeft();
            double y = boundComponent.getTop();

            double x2 = boundComponent.getRight();
            double y2 = boundComponent.getBottom();

            // A new black block is built on every draw just to call its drawing routine at the
            // shifted coordinates.
            UIBlock block = new UIBlock(Color.black);

            block.drawBlock$Elementa(matrixStack, x + 1, y + 1, x2 + 1, y2 + 1);

        } else if (boundComponent instanceof UIImage image) {

            // The image is drawn again tinted black at the same size, offset by one pixel.
            image.drawImage(matrixStack, boundComponent.getLeft() + 1, boundComponent.getTop() + 1, boundComponent.getWidth(), boundComponent.getHeight(), Color.black);

        }

    }

}
