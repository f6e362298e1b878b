// Stand-in for Elementa's Animations (every animation ends at once here).
package gg.essential.elementa.constraints.animation;

public enum Animations {
    LINEAR
}
