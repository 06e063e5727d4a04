package quariro.linear.build;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;

/**
 * Performs the actual line building server-side: range and block limits are
 * enforced here, never trusted from the client. Blocks are placed nearest to
 * the player first, and the build stops quietly once the source runs out.
 */
public final class LineBuilder {
    private LineBuilder() {
    }

    /** Extra distance allowed beyond the player's reach for the two endpoints. */
    private static final double REACH_SLACK = 2.0;

    /**
     * The cells a build from {@code a} to {@code b} will target, with cells that
     * can never be placed (outside the world, unloaded, or not replaceable)
     * filtered out. Creative players skip the distance and block limits.
     */
    public static List<BlockPos> positions(Level level, Player player, LinearSettings settings,
            BuildMode mode, BlockPos a, BlockPos b) {
        return plan(level, player, settings, mode, a, b).allowed();
    }

    /**
     * A line split into what will be built and what will be refused, so the client
     * can show the refused section before the line is built.
     *
     * @param refused placeable cells that are over the block or distance limit
     */
    public record Plan(List<BlockPos> allowed, List<BlockPos> refused) {
    }

    /**
     * Splits the line into cells to build and cells to refuse. Unplaceable cells are dropped
     * entirely and land in neither list. Creative players are never limited, so their refused list
     * stays empty.
     */
    public static Plan plan(Level level, Player player, LinearSettings settings,
            BuildMode mode, BlockPos a, BlockPos b) {
        Vec3 eye = player.getEyePosition();
        boolean limited = !player.isCreative();
        List<BlockPos> allowed = new ArrayList<>();
        List<BlockPos> refused = new ArrayList<>();
        for (BlockPos pos : BuildGeometry.positions(mode, a, b)) {
            // Cells outside the world, in unloaded chunks, or holding a non-replaceable block can
            // never be placed, so they are skipped rather than refused.
            if (!level.isInWorldBounds(pos) || !level.isLoaded(pos) || !level.getBlockState(pos).canBeReplaced()) {
                continue;
            }
            // Too far from the player: refused.
            if (limited && Vec3.atCenterOf(pos).distanceTo(eye) > settings.maxDistance()) {
                refused.add(pos);
                continue;
            }
            allowed.add(pos);
        }

        // Nearest first, so the block limit cuts off the far end of the line.
        allowed.sort(Comparator.comparingDouble(pos -> Vec3.atCenterOf(pos).distanceToSqr(eye)));

        // Cut happens after sorting, so the farthest cells are refused. With maxBlocks 16 and 20
        // allowed cells, the 4 farthest move to refused. The kept part is copied so it is not a
        // view over the longer list.
        if (limited && allowed.size() > settings.maxBlocks()) {
            refused.addAll(allowed.subList(settings.maxBlocks(), allowed.size()));
            allowed = new ArrayList<>(allowed.subList(0, settings.maxBlocks()));
        }
        return new Plan(allowed, refused);
    }

    /**
     * Returns the number of blocks placed. It returns 0 when building is off, the mode is not
     * allowed by the server's settings, the player is a spectator, the hand has no source, or
     * either endpoint is out of reach.
     */
    public static int build(ServerPlayer player, BlockPos a, BlockPos b, InteractionHand hand,
            Direction face, Vec3 hitOffset) {
        LinearPlayerData data = LinearState.data(player);
        LinearSettings settings = LinearSettings.of(data);
        if (!data.building || !settings.modes().contains(data.mode) || player.isSpectator()) {
            return 0;
        }
        BlockSource source = BlockSource.of(player, hand);
        if (source == null) {
            return 0;
        }

        // Server-side reach plus slack, measured from the eye to the cell centre. A reach of 4.5
        // allows endpoints up to 6.5 blocks away.
        double reachLimit = settings.reach(player) + REACH_SLACK;
        if (!withinReach(player, a, reachLimit) || !withinReach(player, b, reachLimit)) {
            return 0;
        }

        ServerLevel level = player.serverLevel();
        // The offset comes from the client, so each component is forced into 0..1 and the hit
        // point stays inside the target cell.
        Vec3 offset = new Vec3(clamp(hitOffset.x), clamp(hitOffset.y), clamp(hitOffset.z));
        int placed = 0;
        // The cells are recomputed here with server settings, so limits are applied to the
        // endpoints alone.
        for (BlockPos pos : positions(level, player, settings, data.mode, a, b)) {
            // Protected cells are skipped before a block is taken, so nothing is drawn from the
            // source for them.
            if (!level.mayInteract(player, pos)) {
                continue;
            }
            // An empty stack means the source is exhausted. The rest of the line is abandoned.
            ItemStack stack = source.takeOne(player);
            if (stack.isEmpty()) {
                break; // out of blocks: stop quietly, no message
            }
            // Blocks the settings don't allow, or that fail to place, go back to the source.
            if (!BlockSource.allowed(stack, settings) || !place(player, level, pos, hand, face, offset, stack)) {
                source.giveBack(player, stack);
                continue;
            }
            placed++;
            playPlaceSound(player, level, pos);
        }

        // Swing only when at least one block went down.
        if (placed > 0) {
            player.swing(hand, true);
        }
        return placed;
    }

    private static boolean place(ServerPlayer player, ServerLevel level, BlockPos pos, InteractionHand hand,
            Direction face, Vec3 hitOffset, ItemStack stack) {
        if (!player.mayUseItemAt(pos, face, stack)) {
            return false;
        }
        // Hit point is the cell's lower corner plus the offset. Cell (10,64,-3) with offset
        // (0.5,1,0.5) gives (10.5,65,-2.5).
        BlockHitResult hit = new BlockHitResult(Vec3.atLowerCornerOf(pos).add(hitOffset), face, pos, false);
        BlockPlaceContext context = new BlockPlaceContext(player, hand, stack, hit);
        // Only place into the target cell itself, never a neighbour of it.
        if (!context.getClickedPos().equals(pos) || !context.canPlace()) {
            return false;
        }
        InteractionResult result = stack.useOn(context);
        // Only results that consume the action count as placed. Anything else makes the caller
        // give the stack back.
        return result.consumesAction();
    }

    /** Sends the placed block's place sound to the player. */
    private static void playPlaceSound(ServerPlayer player, ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        SoundType sound = state.getSoundType();
        // Sent to this player alone. Volume and pitch follow the usual place-sound scaling: volume
        // 1.0 and pitch 1.0 become 1.0 and 0.8.
        player.connection.send(new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound.getPlaceSound()),
                SoundSource.BLOCKS,
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F,
                level.getRandom().nextLong()));
    }

    private static boolean withinReach(Player player, BlockPos pos, double reach) {
        // Squared distances are compared, so the reach is squared too and no square root is taken.
        return Vec3.atCenterOf(pos).distanceToSqr(player.getEyePosition()) <= reach * reach;
    }

    private static double clamp(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }

    /**
     * The cell a placement would go into for the block the player is pointing at,
     * or — when building in mid-air — the cell that far along the look ray.
     * Shared by the client's preview and its build packet.
     */
    @Nullable
    public static BlockHitResult target(Player player, double reach, boolean allowAir) {
        // Fluids are not picked, so a look ray through water reaches the block behind it.
        HitResult hit = player.pick(reach, 1.0F, false);
        if (hit instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = block.getBlockPos();
            // A replaceable block is placed into; otherwise the neighbour on the hit face.
            BlockPos place = player.level().getBlockState(pos).canBeReplaced()
                    ? pos : pos.relative(block.getDirection());
            return new BlockHitResult(block.getLocation(), block.getDirection(), place, false);
        }
        if (!allowAir) {
            return null;
        }
        // Mid-air target: exactly reach blocks from the eye along the look direction.
        Vec3 end = player.getEyePosition().add(player.getLookAngle().scale(reach));
        // Mid-air: the cell at the end of the look ray, facing back towards the player.
        return new BlockHitResult(end,
                Direction.getNearest(player.getLookAngle()).getOpposite(),
                BlockPos.containing(end), false);
    }

    /** Point within the target cell, as a 0..1 fraction like a real block hit. */
    public static Vec3 hitOffset(BlockHitResult target) {
        // The hit location can lie on the cell's face or just outside it, so each component is
        // clamped into 0..1.
        Vec3 offset = target.getLocation().subtract(Vec3.atLowerCornerOf(target.getBlockPos()));
        return new Vec3(clamp(offset.x), clamp(offset.y), clamp(offset.z));
    }
}
