// Stand-in for Minecraft 1.21.1's CompoundTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
	/**
	 * Insertion order is kept, so iteration and printing order can differ from the game's
	 * hash-ordered map.
	 */
	final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public Tag get(String key) { return tags.get(key); }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public void putString(String key, String value) { put(key, new StringTag(value)); }
	public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }
	public int hashCode() { return tags.hashCode(); }

	public String toString() {
		return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue()).collect(Collectors.joining(",", "{", "}"));
	}
}
