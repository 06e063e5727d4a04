// Stand-in for Brigadier's Suggestions: only what the mod and the stand-in game call.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<String> list;

	public Suggestions(List<String> list) {
		this.list = list;
	}

	/**
	 * Holds plain strings, not Brigadier's Suggestion objects with ranges.
	 */
	public List<String> getList() {
		return list;
	}
}
