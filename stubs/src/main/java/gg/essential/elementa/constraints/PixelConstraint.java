// Stand-in for Elementa's PixelConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public record PixelConstraint(float value) {
}
