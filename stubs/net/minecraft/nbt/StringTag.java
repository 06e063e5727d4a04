// Stand-in for Minecraft 1.21.1's StringTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	/**
	 * Double quotes are always used, while the game switches to single quotes when the text holds
	 * double ones.
	 */
	public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
