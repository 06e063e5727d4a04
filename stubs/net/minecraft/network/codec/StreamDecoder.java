// Stand-in for Minecraft 1.21.1's StreamDecoder: only what the mod and the stand-in game call.
package net.minecraft.network.codec;

public interface StreamDecoder<I, T> {
	T decode(I in);
}
