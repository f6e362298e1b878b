// Stand-in for Elementa's RelativeConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public class RelativeConstraint {
}
