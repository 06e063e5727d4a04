// Stand-in for Minecraft 1.21.1's ChatScreen: only what the mod and the stand-in game call.
package net.minecraft.client.gui.screens;

// The initial text would fill the chat box, which the stand-in does not draw.
public class ChatScreen extends Screen {
	public ChatScreen(String initial) {}
}
