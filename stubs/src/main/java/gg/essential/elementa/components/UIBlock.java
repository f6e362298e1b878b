// Stand-in for Elementa's UIBlock; nothing is drawn.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;
import gg.essential.universal.UMatrixStack;

import java.awt.Color;

public class UIBlock extends UIComponent {
    public UIBlock() {
    }

    public UIBlock(Color color) {
        setColor(color);
    }

    public void drawBlock$Elementa(UMatrixStack matrixStack, double x1, double y1, double x2, double y2) {
    }
}
