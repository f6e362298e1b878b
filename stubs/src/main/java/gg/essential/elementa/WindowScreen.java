// Stand-in for Elementa's WindowScreen: a Minecraft screen holding one Window.
package gg.essential.elementa;

import gg.essential.elementa.components.Window;

import net.minecraft.class_437;

public abstract class WindowScreen extends class_437 {
    private final Window window = new Window();

    public WindowScreen(ElementaVersion version) {
    }

    public Window getWindow() { return window; }
}
