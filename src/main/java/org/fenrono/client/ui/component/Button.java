/*
 * Wraps an Elementa block as a clickable button whose background color animates with the mouse.
 * Both constructors hand off to drawButton, which sets the base color, can add a drop shadow, and
 * registers four mouse handlers. Each handler starts a 0.1 second linear color animation from the
 * same base color: brighter on hover, a little less bright while pressed, back to the base color
 * on leave.
 */
package org.fenrono.client.ui.component;

import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.constraints.ConstantColorConstraint;
import gg.essential.elementa.constraints.animation.AnimatingConstraints;
import gg.essential.elementa.constraints.animation.Animations;

import java.awt.Color;

import net.minecraft.class_310;

import org.fenrono.client.ui.effect.ShadowEffect;

public class Button extends UIBlock {

    /**
     * When shadow is true a ShadowEffect is enabled, which draws a black copy of the block one
     * pixel down and to the right.
     */
    public Button(Color color, Runnable onClick, boolean shadow) {

        this.drawButton(color, onClick, shadow);

    }

    /**
     * Same as the three-argument constructor with the shadow turned on.
     */
    public Button(Color color, Runnable onClick) {

        this.drawButton(color, onClick, true);

    }

    /**
     * Each call adds another set of listeners to this block, so the constructors call it once.
     */
    public void drawButton(Color color, Runnable onClick, boolean shadow) {

        super.setColor(color);

        if(shadow) {
            super.enableEffect(new ShadowEffect());
        }

        super.onMouseEnterRunnable(() -> {

            // Skips the animation when the block does not report itself as hovered.
            if(!super.isHovered()) return;

            AnimatingConstraints animation = super.makeAnimation();

            // Each channel is raised by 20 and capped at 255, so a base of (250, 100, 40) animates
            // to (255, 120, 60).
            animation.setColorAnimation(Animations.LINEAR, 0.1f, new ConstantColorConstraint(new Color(Math.min(255, color.getRed() + 20), Math.min(255, color.getGreen() + 20), Math.min(255, color.getBlue() + 20))));
            super.animateTo(animation);

        });

        super.onMouseLeaveRunnable(() -> {

            AnimatingConstraints animation = super.makeAnimation();

            animation.setColorAnimation(Animations.LINEAR, 0.1f, new ConstantColorConstraint(color));
            super.animateTo(animation);

        });

        super.onMouseClickConsumer(click -> {

            // Only mouse button 0 animates and fires onClick. Other buttons are ignored.
            if(click.getMouseButton() == 0) {

                AnimatingConstraints animation = super.makeAnimation();

                // The +10 tint is dimmer than the +20 hover tint, so a press looks like a slight
                // darkening from the hover state.
                animation.setColorAnimation(Animations.LINEAR, 0.1f, new ConstantColorConstraint(new Color(Math.min(255, color.getRed() + 10), Math.min(255, color.getGreen() + 10), Math.min(255, color.getBlue() + 10))));
                super.animateTo(animation);

                // onClick is passed to execute on the object returned by class_310.method_1551()
                // rather than being run inline in the handler.
                class_310.method_1551().execute(onClick);

            }

        });

        super.onMouseReleaseRunnable(() -> {
            // The hover tint comes back after release only if the pointer is still over the block.
            if(super.isHovered()) {

                AnimatingConstraints animation = super.makeAnimation();

                animation.setColorAnimation(Animations.LINEAR, 0.1f, new ConstantColorConstraint(new Color(Math.min(255, color.getRed() + 20), Math.min(255, color.getGreen() + 20), Math.min(255, color.getBlue() + 20))));
                super.animateTo(animation);
            }
        });

    }

}
