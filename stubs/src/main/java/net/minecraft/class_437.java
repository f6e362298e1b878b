// Stand-in for Minecraft's Screen (intermediary class_437); nothing is drawn.
package net.minecraft;

public class class_437 {
}
