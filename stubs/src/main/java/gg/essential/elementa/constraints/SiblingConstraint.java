// Stand-in for Elementa's SiblingConstraint (kept as set; no layout).
package gg.essential.elementa.constraints;

public record SiblingConstraint(float padding) {
    public SiblingConstraint() {
        this(0f);
    }
}
