// Stand-in for Elementa's ImageAspectConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public class ImageAspectConstraint {
}
