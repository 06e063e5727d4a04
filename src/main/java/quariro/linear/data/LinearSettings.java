/*
 * Builds the effective settings from per-player overrides and the server config, and carries them
 * over the network. of() fills each empty override from Constants.SERVER_CONFIG.building, while
 * useWhitelist always comes from the config. configModes turns configured mode names into a set.
 * STREAM_CODEC writes the fields in a fixed order and reads them back in that same order. reach
 * and midair pick the creative or survival value from the player's game mode.
 */
package quariro.linear.data;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

import quariro.linear.Constants;
import quariro.linear.build.BuildMode;
import quariro.linear.config.LinearServerConfig;

/** The complete, effective Linear settings applied to a player after per-player overrides are resolved against the server defaults. */
public record LinearSettings(Set<BuildMode> modes, int maxBlocks, double maxDistance, double reachSurvival, double reachCreative, boolean midairSurvival, boolean midairCreative,
        boolean useWhitelist) {
    /**
     * The mode set travels as a list and is rebuilt into an EnumSet on decode.
     */
    private static final StreamCodec<ByteBuf, List<BuildMode>> MODES_CODEC = BuildMode.STREAM_CODEC.apply(ByteBufCodecs.list());

    /**
     * The decoder below must read fields in exactly this write order. Reordering one side alone
     * shifts every later field, for example reading maxDistance bytes as a reach value.
     */
    public static final StreamCodec<ByteBuf, LinearSettings> STREAM_CODEC = StreamCodec.of(
            (buffer, settings) -> {
                // Copying an EnumSet yields its modes in enum declaration order.
                MODES_CODEC.encode(buffer, List.copyOf(settings.modes));
                ByteBufCodecs.VAR_INT.encode(buffer, settings.maxBlocks);
                ByteBufCodecs.DOUBLE.encode(buffer, settings.maxDistance);
                ByteBufCodecs.DOUBLE.encode(buffer, settings.reachSurvival);
                ByteBufCodecs.DOUBLE.encode(buffer, settings.reachCreative);
                ByteBufCodecs.BOOL.encode(buffer, settings.midairSurvival);
                ByteBufCodecs.BOOL.encode(buffer, settings.midairCreative);
                ByteBufCodecs.BOOL.encode(buffer, settings.useWhitelist);
            },
            buffer -> new LinearSettings(
                    modeSet(MODES_CODEC.decode(buffer)),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.DOUBLE.decode(buffer),
                    ByteBufCodecs.DOUBLE.decode(buffer),
                    ByteBufCodecs.DOUBLE.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer)
            )
    );

    /**
     * A fresh LinearPlayerData has every override empty, so each value here comes from the server
     * config.
     */
    public static LinearSettings defaults() {
        return of(new LinearPlayerData());
    }

    /** Resolve the given override data against the server defaults. */
    public static LinearSettings of(LinearPlayerData data) {
        // Example: with maxBlocks set to Optional.of(64) the result uses 64; with it empty, the
        // result uses config.maxBlocks.
        LinearServerConfig.Building config = Constants.SERVER_CONFIG.building;
        return new LinearSettings(
                data.modes.map(LinearSettings::modeSet).orElseGet(LinearSettings::configModes),
                data.maxBlocks.orElse(config.maxBlocks),
                data.maxDistance.orElse(config.maxDistance),
                data.reachSurvival.orElse(config.reachSurvival),
                data.reachCreative.orElse(config.reachCreative),
                data.midairSurvival.orElse(config.midairSurvival),
                data.midairCreative.orElse(config.midairCreative),
                config.useWhitelist
        );
    }

    /** The build modes enabled by the Linear config; unknown names are skipped. */
    public static Set<BuildMode> configModes() {
        // Gathered in a list first; modeSet then removes duplicates and drops the config order.
        List<BuildMode> modes = new ArrayList<>();

        for (String name : Constants.SERVER_CONFIG.building.enabledModes) {
            // Unknown names are logged and skipped, so a config with only unknown names yields an
            // empty set.
            BuildMode.byName(name).ifPresentOrElse(
                    modes::add,
                    () -> Constants.LOG.warn("Unknown build mode '{}' in the Linear config", name)
            );
        }

        return modeSet(modes);
    }

    public static Set<BuildMode> modeSet(Collection<BuildMode> modes) {
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so the empty case
        // needs its own branch.
        return modes.isEmpty() ? EnumSet.noneOf(BuildMode.class) : EnumSet.copyOf(modes);
    }

    public double reach(Player player) {
        // Creative players get the creative reach; every other player gets the survival reach.
        return player.isCreative() ? reachCreative : reachSurvival;
    }

    public boolean midair(Player player) {
        return player.isCreative() ? midairCreative : midairSurvival;
    }
}
