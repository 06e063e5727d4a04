package quariro.linear.build;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;
import quariro.linear.platform.Services;

/**
 * The player's line-building state.
 *
 * <p>On the server it is read from the player's data; on the client it is
 * held in {@link Client} for the local player.
 */
public final class LinearState {
    private LinearState() {
    }

    public static LinearPlayerData data(Player player) {
        return Services.PLATFORM.getPlayerData(player);
    }

    /** Whether line building is switched on for the player. */
    public static boolean isBuilding(Player player) {
        // The client reads its local mirror and never the stored player data. The server reads the
        // player data.
        return player.level().isClientSide() ? Client.building : data(player).building;
    }

    public static BuildMode mode(Player player) {
        return player.level().isClientSide() ? Client.mode : data(player).mode;
    }

    public static LinearSettings settings(Player player) {
        return player.level().isClientSide() ? Client.settings() : LinearSettings.of(data(player));
    }

    /** True while a line is being dragged. Only the client draws lines, so only the client tracks this. */
    public static boolean isDragging(Player player) {
        // Always false on the server.
        return player.level().isClientSide() && Client.drag != null;
    }

    public static final class Client {
        private Client() {
        }

        /** Whether building is allowed at all. {@code false} is the kill switch. */
        public static boolean building = true;
        public static BuildMode mode = BuildMode.LINE_3_AXES;

        /** Settings passed to {@link #update}; defaults are used until then. */
        @Nullable
        private static LinearSettings settings;

        /** A line currently being painted out, or null between strokes. */
        @Nullable
        public static Drag drag;

        /**
         * Created lazily. After an update with null settings, the next call falls back to defaults
         * again.
         */
        public static LinearSettings settings() {
            if (settings == null) {
                settings = LinearSettings.defaults();
            }
            return settings;
        }

        /**
         * Replaces all three at once. The drag in progress is left untouched.
         */
        public static void update(boolean building, BuildMode mode, LinearSettings settings) {
            Client.building = building;
            Client.mode = mode;
            Client.settings = settings;
        }

        /**
         * Restores the state used before any update and drops a drag in progress.
         */
        public static void reset() {
            building = true;
            mode = BuildMode.LINE_3_AXES;
            settings = null;
            drag = null;
        }
    }

    /** Where a drag began; pairs with the cell under the crosshair to form the line. */
    public record Drag(BlockPos start, InteractionHand hand, Direction face, Vec3 hitOffset) {
    }
}
