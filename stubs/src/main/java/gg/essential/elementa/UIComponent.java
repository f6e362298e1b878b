// Stand-in for Elementa's UIComponent: the component tree, constraints kept as set, mouse and key listeners; no layout, nothing drawn.
package gg.essential.elementa;

import gg.essential.elementa.components.Window;
import gg.essential.elementa.constraints.animation.AnimatingConstraints;
import gg.essential.elementa.effects.Effect;
import gg.essential.elementa.events.UIClickEvent;
import gg.essential.elementa.font.FontProvider;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class UIComponent {
    private UIComponent parent;
    private final List<UIComponent> children = new ArrayList<>();
    private final List<Consumer<UIClickEvent>> mouseClickListeners = new ArrayList<>();
    private final List<Runnable> mouseReleaseListeners = new ArrayList<>();
    private final List<Function3<UIComponent, Character, Integer, Unit>> keyTypedListeners = new ArrayList<>();
    private Object x, y, width, height;
    private Color color = Color.WHITE;

    public UIComponent getParent() { return parent; }
    public List<UIComponent> getChildren() { return children; }

    public UIComponent addChild(UIComponent component) {
        component.parent = this;
        children.add(component);
        return this;
    }

    public UIComponent addChildren(UIComponent... components) {
        for (UIComponent component : components)
            addChild(component);
        return this;
    }

    public UIComponent setChildOf(UIComponent parent) {
        parent.addChild(this);
        return this;
    }

    public UIComponent setX(Object constraint) {
        x = constraint;
        return this;
    }

    public UIComponent setY(Object constraint) {
        y = constraint;
        return this;
    }

    public UIComponent setWidth(Object constraint) {
        width = constraint;
        return this;
    }

    public UIComponent setHeight(Object constraint) {
        height = constraint;
        return this;
    }

    public UIComponent setColor(Color color) {
        this.color = color;
        return this;
    }

    public Color getColor() { return color; }

    public UIComponent enableEffect(Effect effect) {
        effect.bindComponent(this);
        return this;
    }

    // no layout is computed here
    public float getLeft() { return 0; }
    public float getTop() { return 0; }
    public float getRight() { return 0; }
    public float getBottom() { return 0; }
    public float getWidth() { return 0; }
    public float getHeight() { return 0; }
    public FontProvider getFontProvider() { return FontProvider.FIXED_WIDTH; }
    public AnimatingConstraints makeAnimation() { return new AnimatingConstraints(); }

    public void animateTo(AnimatingConstraints animation) {
        if (animation.getColor() != null)
            setColor(animation.getColor());
    }

    // no pointer moves here, so nothing hovers, enters or leaves
    public boolean isHovered() { return false; }
    public UIComponent onMouseEnterRunnable(Runnable method) { return this; }
    public UIComponent onMouseLeaveRunnable(Runnable method) { return this; }

    public UIComponent onMouseClickConsumer(Consumer<UIClickEvent> method) {
        mouseClickListeners.add(method);
        return this;
    }

    public UIComponent onMouseReleaseRunnable(Runnable method) {
        mouseReleaseListeners.add(method);
        return this;
    }

    public UIComponent onKeyType(Function3<UIComponent, Character, Integer, Unit> method) {
        keyTypedListeners.add(method);
        return this;
    }

    public List<Consumer<UIClickEvent>> getMouseClickListeners() { return mouseClickListeners; }

    /**
     * The coordinates are ignored, so the event carries only the button and only this component's
     * listeners run; Elementa uses the position to find the component under the pointer.
     */
    public void mouseClick(double mouseX, double mouseY, int button) {
        UIClickEvent event = new UIClickEvent(button);
        List.copyOf(mouseClickListeners).forEach(listener -> listener.accept(event));
    }

    public void mouseRelease() {
        List.copyOf(mouseReleaseListeners).forEach(Runnable::run);
    }

    public void keyType(char typedChar, int keyCode) {
        List.copyOf(keyTypedListeners).forEach(listener -> listener.invoke(this, typedChar, keyCode));
    }

    public void grabWindowFocus() {
        Window.of(this).focus(this);
    }

    public boolean hasFocus() { return Window.of(this).getFocusedComponent() == this; }
}
