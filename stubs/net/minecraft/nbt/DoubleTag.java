// Stand-in for Minecraft 1.21.1's DoubleTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
	public String toString() { return value + "d"; }
}
