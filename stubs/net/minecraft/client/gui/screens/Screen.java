// Stand-in for Minecraft 1.21.1's Screen: only what the mod and the stand-in game call.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
