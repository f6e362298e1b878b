// Stand-in for Elementa's ElementaVersion.
package gg.essential.elementa;

public enum ElementaVersion {
    V5
}
