// Stand-in for Minecraft 1.21.1's ByteTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
	public String toString() { return value + "b"; }
}
