// Stand-in for Minecraft 1.21.1's Component: only what the mod and the stand-in game call.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	static MutableComponent translatable(String key) { return new MutableComponent(key, true); }
	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, true, args); }
	static MutableComponent literal(String text) { return new MutableComponent(text, false); }
}
