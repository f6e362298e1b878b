// Stand-in for Elementa's ConstantColorConstraint.
package gg.essential.elementa.constraints;

import java.awt.Color;

public record ConstantColorConstraint(Color color) {
}
