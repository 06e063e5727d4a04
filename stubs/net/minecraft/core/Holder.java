// Stand-in for Minecraft 1.21.1's Holder: only what the mod and the stand-in game call.
package net.minecraft.core;

public interface Holder<T> {
	T value();

	static <T> Holder<T> direct(T value) {
		return () -> value;
	}
}
