// Stand-in for Elementa's ScrollComponent: children as added, the scroll bar kept as set; nothing scrolls.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;

public class ScrollComponent extends UIComponent {
    private UIComponent verticalScrollBar;

    public void setVerticalScrollBarComponent(UIComponent component, boolean hideWhenUseless) { verticalScrollBar = component; }
}
