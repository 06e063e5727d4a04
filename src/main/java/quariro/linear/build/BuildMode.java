/*
 * Lists the build shapes and how they are stored and sent. CODEC reads and writes them by their
 * lower-case name through byName, and STREAM_CODEC by ordinal. next steps to the following mode
 * within an allowed set. byName returns empty for an unknown name instead of throwing, so the
 * codec can report an error and callers can skip the name.
 */
package quariro.linear.build;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** The shapes a drag can build, in the order the mode key cycles through them. */
public enum BuildMode {
	LINE_3_AXES, LINE_2_AXES, LINE_1_AXIS, WALL_3_AXES, WALL_2_AXES, CIRCLE_2_AXES, SPHERE_3_AXES;

	/**
	 * Cached because values() returns a new array on every call.
	 */
	private static final BuildMode[] VALUES = values();

	/** Saved by name, so saved data survives a reordering of the constants. */
	public static final Codec<BuildMode> CODEC = Codec.STRING.comapFlatMap(
			name -> byName(name).map(DataResult::success)
					.orElseGet(() -> DataResult.error(() -> "Unknown build mode: " + name)),
			BuildMode::getSerializedName);

	/** Sent by ordinal; an id out of range is folded back into it with floorMod. */
	public static final StreamCodec<ByteBuf, BuildMode> STREAM_CODEC =
			ByteBufCodecs.idMapper(id -> VALUES[Math.floorMod(id, VALUES.length)], BuildMode::ordinal);

	/** The name used by the config, the command and saved data, e.g. line_3_axes. */
	public String getSerializedName() {
		// Locale.ROOT keeps the lower-casing the same under every default locale; LINE_1_AXIS
		// becomes line_1_axis.
		return name().toLowerCase(Locale.ROOT);
	}

	public String translationKey() {
		// For example, WALL_2_AXES gives linear.mode.wall_2_axes.
		return "linear.mode." + getSerializedName();
	}

	/** The first allowed mode after this one, wrapping around; this mode when no other is allowed. */
	public BuildMode next(Set<BuildMode> allowed) {
		// Starts at 1, so the current mode is checked last. From SPHERE_3_AXES with {LINE_1_AXIS,
		// WALL_3_AXES} allowed, the loop tries index 0 (LINE_3_AXES), then index 1 (LINE_2_AXES),
		// and returns LINE_1_AXIS at index 2.
		for (int i = 1; i < VALUES.length; i++) {
			BuildMode mode = VALUES[(ordinal() + i) % VALUES.length];
			if (allowed.contains(mode)) {
				return mode;
			}
		}
		// Also reached when this mode itself is not in the set and nothing else is, so the result
		// can be a mode outside allowed.
		return this;
	}

	/** The mode with this serialized name; empty for an unknown one. */
	public static Optional<BuildMode> byName(String name) {
		// Linear scan over the constants; names match only in their exact lower-case form.
		for (BuildMode mode : VALUES) {
			if (mode.getSerializedName().equals(name)) {
				return Optional.of(mode);
			}
		}
		return Optional.empty();
	}
}
