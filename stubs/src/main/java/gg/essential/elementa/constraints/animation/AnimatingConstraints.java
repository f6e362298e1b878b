// Stand-in for Elementa's AnimatingConstraints: only the target colour is kept; animateTo applies it at once.
package gg.essential.elementa.constraints.animation;

import gg.essential.elementa.constraints.ConstantColorConstraint;

import java.awt.Color;

public class AnimatingConstraints {
    private Color color;

    public AnimatingConstraints setColorAnimation(Animations strategy, float time, ConstantColorConstraint constraint) {
        color = constraint.color();
        return this;
    }

    public Color getColor() { return color; }
}
