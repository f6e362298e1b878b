// Stand-in for Elementa's CenterConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public class CenterConstraint {
}
