/*
 * Builds one chat row: a player head image followed by wrapped text of the form "[HH:mm] name:
 * message". The row's height is estimated up front from the formatted text's pixel width, so
 * taller messages push later siblings further down.
 */
package org.fenrono.client.ui.component;

import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIImage;
import gg.essential.elementa.components.UIWrappedText;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.ImageAspectConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;

import java.awt.Color;
import java.net.URL;
import java.util.Date;

import lombok.SneakyThrows;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.fenrono.client.ui.effect.ShadowEffect;

public class MessageBlock extends UIBlock {

    /**
     * Lombok rethrows the checked exception that new URL can raise without the constructor
     * declaring it.
     */
    @SneakyThrows
    public MessageBlock(Date timestamp, String playerName, String message) {

        // Every message row uses the same dark background.
        super(new Color(24, 24, 24));

        float lineHeight = super.getFontProvider().getBaseLineHeight();
        // Each extra wrapped line adds the base line height plus the below-line height plus 5
        // pixels of spacing.
        float lineSeparatorHeight = super.getFontProvider().getBelowLineHeight() + 5;

        // The five leading spaces leave room at the start of the text for the 15-pixel head image
        // drawn at x 2.5.
        message = "     [" + DateFormatUtils.format(timestamp, "HH:mm") + "] " + playerName + ": " + message;

        // The width is measured with the same size-10 font used for the text.
        float messageWidth = super.getFontProvider().getStringWidth(message, 10);

        // text wider than 340px wraps, so the block grows by one line per 340px
        if(messageWidth <= 340) super.setHeight(new PixelConstraint(20));
        else {

            // For a width of 700 pixels, ceil(700 / 340) is 3, giving 20 + 3 × (lineHeight +
            // lineSeparatorHeight). A width of 341 already gives 2 extra lines.
            int times = (int) Math.ceil(messageWidth / 340);
            super.setHeight(new PixelConstraint(20 + times * (lineHeight + lineSeparatorHeight)));

        }

        // The row fills its parent's width and stacks below the previous sibling.
        super.setWidth(new RelativeConstraint());
        super.setX(new CenterConstraint());
        super.setY(new SiblingConstraint());

        super.addChildren(
                UIImage.ofURL(new URL("https://minotar.net/helm/" + playerName + "/80.png"))
                        .setY(new PixelConstraint(2.5f))
                        .setX(new PixelConstraint(2.5f))
                        .setWidth(new PixelConstraint(15))
                        .setHeight(new ImageAspectConstraint())
                        .enableEffect(new ShadowEffect()),
                new UIWrappedText(message)
                        .setWidth(new PixelConstraint(340))
                        .setY(new PixelConstraint(10))
                        .setX(new PixelConstraint(2.5f))
        );

    }

}
