// Stand-in for UniversalCraft's UMatrixStack (nothing is drawn).
package gg.essential.universal;

public class UMatrixStack {
}
