/*
 * Holds one player's stored Linear state: the building flag, the chosen mode and optional
 * overrides for modes and limits. CODEC maps each field to an NBT key; toNbt encodes through it,
 * and readNbt parses and copies the result into this same instance. Empty overrides mean "not
 * set"; LinearSettings.of later swaps them for server config values. Modes are written as a list
 * but always kept here as an EnumSet built by LinearSettings.modeSet.
 */
package quariro.linear.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

import quariro.linear.Constants;
import quariro.linear.build.BuildMode;

public class LinearPlayerData {
    /**
     * Overrides use optionalFieldOf with no default, so a missing key decodes to Optional.empty
     * and an empty Optional writes no key. A missing building or mode decodes to true or
     * LINE_3_AXES. The mode set is encoded as a list through List::copyOf.
     */
    public static final Codec<LinearPlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("building", true).forGetter(data -> data.building), BuildMode.CODEC.optionalFieldOf("mode", BuildMode.LINE_3_AXES).forGetter(data -> data.mode),
            BuildMode.CODEC.listOf().optionalFieldOf("modes").forGetter(data -> data.modes.map(List::copyOf)), Codec.INT.optionalFieldOf("maxBlocks").forGetter(data -> data.maxBlocks),
            Codec.DOUBLE.optionalFieldOf("maxDistance").forGetter(data -> data.maxDistance), Codec.DOUBLE.optionalFieldOf("reachSurvival").forGetter(data -> data.reachSurvival),
            Codec.DOUBLE.optionalFieldOf("reachCreative").forGetter(data -> data.reachCreative), Codec.BOOL.optionalFieldOf("midairSurvival").forGetter(data -> data.midairSurvival),
            Codec.BOOL.optionalFieldOf("midairCreative").forGetter(data -> data.midairCreative)
    ).apply(instance, LinearPlayerData::new));

    public boolean building = true;
    public BuildMode mode = BuildMode.LINE_3_AXES;
    /**
     * Empty falls back to the config modes, but a present empty set is kept as is and resolves to
     * no enabled modes.
     */
    public Optional<Set<BuildMode>> modes = Optional.empty();
    public Optional<Integer> maxBlocks = Optional.empty();  // empty -> use the config value
    public Optional<Double> maxDistance = Optional.empty();
    public Optional<Double> reachSurvival = Optional.empty();
    public Optional<Double> reachCreative = Optional.empty();
    public Optional<Boolean> midairSurvival = Optional.empty();
    public Optional<Boolean> midairCreative = Optional.empty();

    public LinearPlayerData() {
    }

    /**
     * Used only by CODEC, which hands over modes as a list.
     */
    private LinearPlayerData(boolean building, BuildMode mode, Optional<List<BuildMode>> modes, Optional<Integer> maxBlocks,
            Optional<Double> maxDistance, Optional<Double> reachSurvival, Optional<Double> reachCreative, Optional<Boolean> midairSurvival,
            Optional<Boolean> midairCreative) {
        this.building = building;
        this.mode = mode;
        // modeSet builds a fresh EnumSet, which also handles an empty list.
        this.modes = modes.map(LinearSettings::modeSet);
        this.maxBlocks = maxBlocks;
        this.maxDistance = maxDistance;
        this.reachSurvival = reachSurvival;
        this.reachCreative = reachCreative;
        this.midairSurvival = midairSurvival;
        this.midairCreative = midairCreative;
    }

    /**
     * Clears only the limit overrides; building, mode and the modes override are left untouched.
     */
    public void resetLimits() {
        this.maxBlocks = Optional.empty();
        this.maxDistance = Optional.empty();
        this.reachSurvival = Optional.empty();
        this.reachCreative = Optional.empty();
        this.midairSurvival = Optional.empty();
        this.midairCreative = Optional.empty();
    }

    public void copyFrom(LinearPlayerData other) {
        this.building = other.building;
        this.mode = other.mode;
        // Copies the set through modeSet so the two instances never share one mutable set.
        this.modes = other.modes.map(LinearSettings::modeSet);
        this.maxBlocks = other.maxBlocks;
        this.maxDistance = other.maxDistance;
        this.reachSurvival = other.reachSurvival;
        this.reachCreative = other.reachCreative;
        this.midairSurvival = other.midairSurvival;
        this.midairCreative = other.midairCreative;
    }

    public CompoundTag toNbt() {
        // resultOrPartial logs any encode error and keeps a partial result if there is one; if
        // there is none, an empty compound is used.
        Tag encoded = CODEC.encodeStart(NbtOps.INSTANCE, this).resultOrPartial(error -> Constants.LOG.error("Failed to write Linear player data: {}", error)).orElseGet(CompoundTag::new);
        // The encoder could yield a non-compound tag, which is replaced by an empty compound so
        // callers always get a CompoundTag.
        return encoded instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void readNbt(CompoundTag tag) {
        // If parsing fails with no partial result, a fresh default object is copied in, so
        // building becomes true and mode becomes LINE_3_AXES. Copying into this object keeps
        // existing references to it valid.
        copyFrom(CODEC.parse(NbtOps.INSTANCE, tag).resultOrPartial(error -> Constants.LOG.error("Failed to read Linear player data: {}", error)).orElseGet(LinearPlayerData::new));
    }
}
