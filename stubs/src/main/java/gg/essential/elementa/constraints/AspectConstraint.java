// Stand-in for Elementa's AspectConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public class AspectConstraint {
}
