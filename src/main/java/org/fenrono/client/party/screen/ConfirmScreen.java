/*
 * Shows a yes/no prompt centred in an otherwise empty window. Yes runs the given action and leaves
 * any screen change to it. No hands the parent screen to class_310.method_1551().method_1507, the
 * same call PartyScreen uses to swap screens.
 */
package org.fenrono.client.party.screen;

import gg.essential.elementa.ElementaVersion;
import gg.essential.elementa.UIComponent;
import gg.essential.elementa.WindowScreen;
import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;
import gg.essential.elementa.effects.OutlineEffect;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.fenrono.client.ui.component.Button;

public class ConfirmScreen extends WindowScreen {

    public ConfirmScreen(class_437 parent, String text, Runnable onConfirm) {
        super(ElementaVersion.V5);

        // The box is a fixed 200 by 60 pixels. The text sits 10 pixels down, and both buttons sit
        // 32 pixels down with 20 pixels of height, which leaves 8 pixels below them.
        UIComponent container = new UIBlock(new Color(24, 24, 24))
                .setX(new CenterConstraint())
                .setY(new CenterConstraint())
                .setWidth(new PixelConstraint(200))
                .setHeight(new PixelConstraint(60))
                .enableEffect(new OutlineEffect(new Color(49, 49, 49), 2f))
                .setChildOf(getWindow());

        new UIText(text)
                .setX(new CenterConstraint())
                .setY(new PixelConstraint(10f))
                .setChildOf(container);

        // The confirm button does not change the screen itself, so onConfirm must do so if the
        // prompt should go away.
        new Button(new Color(140, 0, 0), onConfirm)
                .setX(new PixelConstraint(8f))
                .setY(new PixelConstraint(32f))
                .setHeight(new PixelConstraint(20f))
                .setWidth(new PixelConstraint(90f))
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.confirm.yes").getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(container);

        // Placed 4 pixels after the first button. That puts it at 8 + 90 + 4 = 102, ending at 102
        // + 90 = 192, which leaves the same 8-pixel margin on the right of the 200-pixel box.
        new Button(new Color(49, 49, 49), () -> class_310.method_1551().method_1507(parent))
                .setX(new SiblingConstraint(4f))
                .setY(new PixelConstraint(32f))
                .setHeight(new PixelConstraint(20f))
                .setWidth(new PixelConstraint(90f))
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.confirm.no").getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(container);
    }
}
