// Stand-in for Minecraft 1.21.1's KeyMapping: only what the mod and the stand-in game call.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private int clicks;
	private boolean down;

	// Key and category only matter to the controls screen, which the stand-in lacks.
	public KeyMapping(String name, int key, String category) { this.name = name; }
	public String getName() { return name; }
	public void click() { clicks++; }
	public void setDown(boolean down) { this.down = down; }
	public boolean isDown() { return down; }

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}
}
