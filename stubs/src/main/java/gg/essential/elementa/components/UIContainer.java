// Stand-in for Elementa's UIContainer.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;

public class UIContainer extends UIComponent {
}
