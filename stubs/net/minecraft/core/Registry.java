// Stand-in for Minecraft 1.21.1's Registry: only what the mod and the stand-in game call.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Named values, and their tags read from every data/<ns>/tags/<registry>/<name>.json on the classpath. */
public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byName = new HashMap<>();
	private final Map<T, ResourceLocation> names = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<ResourceLocation>> tags = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
		// A duplicate name replaces the earlier value here, and that value keeps its reverse
		// entry; the game's registries refuse duplicates.
		registry.byName.put(name, value);
		registry.names.put(value, name);
		return value;
	}

	public @Nullable T get(ResourceLocation name) {
		return byName.get(name);
	}

	public @Nullable ResourceLocation getKey(T value) {
		return names.get(value);
	}

	public Holder<T> wrapAsHolder(T value) {
		return Holder.direct(value);
	}

	/** Whether the tag's merged "values" name this value. */
	public boolean isInTag(TagKey<T> tag, T value) {
		return tags.computeIfAbsent(tag, this::loadTag).contains(getKey(value));
	}

	private Set<ResourceLocation> loadTag(TagKey<T> tag) {
		String path = "data/" + tag.location().getNamespace() + "/tags/" + key.location().getPath() + "/"
				+ tag.location().getPath() + ".json";
		Set<ResourceLocation> values = new HashSet<>();
		try {
			for (URL url : Collections.list(Registry.class.getClassLoader().getResources(path))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					// Only plain ids are read: a "#" tag entry or an object entry throws here, and
					// "replace" is ignored, unlike the game.
					for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						values.add(ResourceLocation.parse(value.getAsString()));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return values;
	}
}
