// Stand-in for Minecraft 1.21.1's NbtOps: only what the mod and the stand-in game call.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

// Booleans are bytes 1/0; any numeric tag reads as a number.
public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	public Tag createBoolean(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }
	public Tag createInt(int value) { return new IntTag(value); }
	public Tag createDouble(double value) { return new DoubleTag(value); }
	public Tag createString(String value) { return new StringTag(value); }

	public Tag createList(List<Tag> list) {
		ListTag tag = new ListTag();
		tag.addAll(list);
		return tag;
	}

	public Tag createMap(Map<String, Tag> map) {
		CompoundTag tag = new CompoundTag();
		tag.tags.putAll(map);
		return tag;
	}

	public DataResult<Number> getNumberValue(Tag input) {
		// Only byte, int and double tags read as numbers here, whereas Minecraft's NbtOps accepts
		// every numeric tag, including short, long and float.
		Number number = input instanceof ByteTag tag ? (Number) tag.value() : input instanceof IntTag tag ? (Number) tag.value()
				: input instanceof DoubleTag tag ? (Number) tag.value() : null;
		return number != null ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag tag ? DataResult.success(tag.value()) : DataResult.error(() -> "Not a string: " + input);
	}

	public DataResult<List<Tag>> getList(Tag input) {
		return input instanceof ListTag tag ? DataResult.success(tag) : DataResult.error(() -> "Not a list: " + input);
	}

	public DataResult<Map<String, Tag>> getMap(Tag input) {
		return input instanceof CompoundTag tag ? DataResult.success(tag.tags) : DataResult.error(() -> "Not a compound: " + input);
	}
}
