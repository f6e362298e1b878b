// Stand-in for Elementa's Effect; nothing is drawn, so beforeDraw is never called here.
package gg.essential.elementa.effects;

import gg.essential.elementa.UIComponent;
import gg.essential.universal.UMatrixStack;

public abstract class Effect {
    protected UIComponent boundComponent;

    public void bindComponent(UIComponent component) { boundComponent = component; }

    public void beforeDraw(UMatrixStack matrixStack) {
    }
}
