// Stand-in for Minecraft 1.21.1's CompoundTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

// Typed getters answer "", 0, false, 0.0 or a new tag for a missing key or another type.
public class CompoundTag implements Tag {
	final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public Tag get(String key) { return tags.get(key); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public void putString(String key, String value) { put(key, new StringTag(value)); }
	public void putInt(String key, int value) { put(key, new IntTag(value)); }
	public void putBoolean(String key, boolean value) { put(key, new ByteTag((byte) (value ? 1 : 0))); }
	public void putDouble(String key, double value) { put(key, new DoubleTag(value)); }
	public String getString(String key) { return get(key) instanceof StringTag tag ? tag.value() : ""; }
	public int getInt(String key) { return get(key) instanceof IntTag tag ? tag.value() : 0; }
	public boolean getBoolean(String key) { return get(key) instanceof ByteTag tag && tag.value() != 0; }
	public double getDouble(String key) { return get(key) instanceof DoubleTag tag ? tag.value() : 0; }
	public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
	public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }
	public int hashCode() { return tags.hashCode(); }

	public String toString() {
		return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue()).collect(Collectors.joining(",", "{", "}"));
	}
}
