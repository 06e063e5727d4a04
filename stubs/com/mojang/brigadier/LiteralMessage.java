// Stand-in for Brigadier's LiteralMessage: only what the mod and the stand-in game call.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
	private final String string;

	public LiteralMessage(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
