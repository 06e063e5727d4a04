// Stand-in for Minecraft 1.21.1's StreamEncoder: only what the mod and the stand-in game call.
package net.minecraft.network.codec;

public interface StreamEncoder<O, T> {
	void encode(O out, T value);
}
