// Stand-in for Minecraft 1.21.1's Tag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

// An NBT value; the stand-in tags compare by value and print as SNBT.
public interface Tag {
}
