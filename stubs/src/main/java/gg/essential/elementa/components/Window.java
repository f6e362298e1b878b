// Stand-in for Elementa's Window: the root component, which holds the focus and hands typed keys to it.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;

public class Window extends UIComponent {
    private UIComponent focusedComponent;

    public static Window of(UIComponent component) {
        UIComponent root = component;
        while (root.getParent() != null)
            root = root.getParent();
        if (root instanceof Window window)
            return window;
        throw new IllegalStateException("No window parent! It's possible you haven't called Window.addChild() at this point in time.");
    }

    /**
     * Only the field changes; Elementa's focus also runs the old and new component's focus
     * listeners.
     */
    public void focus(UIComponent component) { focusedComponent = component; }
    public UIComponent getFocusedComponent() { return focusedComponent; }

    @Override
    public void keyType(char typedChar, int keyCode) {
        if (focusedComponent != null)
            focusedComponent.keyType(typedChar, keyCode);
    }
}
