package quariro.linear.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import quariro.linear.Constants;
import quariro.linear.build.BlockSource;
import quariro.linear.build.BuildMode;
import quariro.linear.build.LineBuilder;
import quariro.linear.build.LinearState;
import quariro.linear.data.LinearSettings;

/**
 * The client half of building: while {@code use} is held, the whole line is
 * painted out as ghost blocks and tinted boxes, and a counter near the crosshair
 * shows how far the player's supply stretches.
 */
public final class LinePreview {
    private LinePreview() {
    }

    private static final float GHOST_ALPHA = 0.5F;
    private static final float TINT_ALPHA = 0.45F;

    /** The plan is recomputed on input change or this often, whichever comes first. */
    private static final long RECOUNT_TICKS = 20;

    /** The inputs the cached plan was computed from. */
    private record Key(BlockPos start, BlockPos end, BuildMode mode, Object item, int count) {
        /**
         * The item is compared by identity, and hashCode uses the identity hash to match. The
         * count is included so using or picking up blocks of the held item forces a recount.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Key key
                    && start.equals(key.start) && end.equals(key.end)
                    && mode == key.mode && item == key.item && count == key.count;
        }

        @Override
        public int hashCode() {
            return Objects.hash(start, end, mode, System.identityHashCode(item), count);
        }
    }

    @Nullable
    private static Key key;

    /** The cells the line would build: ghost blocks. */
    private static List<BlockPos> positions = List.of();

    /** Cells refused by a distance or block limit: ghost blocks tinted red. */
    private static List<BlockPos> refused = List.of();

    /** How many of {@link #positions} the player's supply actually covers. */
    private static int available;

    private static long countedAt;
    @Nullable
    private static BlockState ghost;
    private static ItemStack icon = ItemStack.EMPTY;

    /** Draws the ghost blocks and tinted boxes of the line being dragged. */
    public static void render(PoseStack poseStack, Camera camera) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        LinearState.Drag drag = LinearState.Client.drag;
        if (player == null || mc.level == null || drag == null) {
            // Clearing the key makes counter() return null once no line is dragged.
            key = null;
            return;
        }
        // Nothing to place from the drag's hand: draw nothing, and show no counter.
        BlockSource source = BlockSource.of(player, drag.hand());
        if (source == null) {
            key = null;
            return;
        }

        LinearSettings settings = LinearState.Client.settings();
        BlockHitResult target = LineBuilder.target(player, settings.reach(player), settings.midair(player));
        // With no target in reach, the line collapses to its start cell.
        BlockPos end = target != null ? target.getBlockPos() : drag.start();

        ItemStack held = player.getItemInHand(drag.hand());
        Key current = new Key(drag.start(), end, LinearState.Client.mode, held.getItem(), held.getCount());
        long gameTime = mc.level.getGameTime();
        if (!current.equals(key) || gameTime - countedAt >= RECOUNT_TICKS) {
            key = current;
            countedAt = gameTime;
            LineBuilder.Plan plan = LineBuilder.plan(mc.level, player, settings, LinearState.Client.mode, drag.start(), end);
            positions = plan.allowed();
            refused = plan.refused();
            // Never more than the line needs. A supply of 40 for a 12-cell line gives 12.
            available = Math.min(source.available(player, positions.size()), positions.size());
            icon = source.preview(player);
            ghost = ghostState(player, icon, drag);
        }

        Vec3 cam = camera.getPosition();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        poseStack.pushPose();
        // Shifts to camera-relative space so world block coordinates can be drawn directly.
        poseStack.translate(-cam.x, -cam.y, -cam.z);

        if (ghost != null) {
            BlockRenderDispatcher dispatcher = mc.getBlockRenderer();
            // Only alpha is faded; ghosts keep their real colours.
            MultiBufferSource translucent = type -> new FadedConsumer(
                    buffers.getBuffer(Sheets.translucentCullBlockSheet()), GHOST_ALPHA);
            for (BlockPos pos : positions) {
                renderGhost(dispatcher, poseStack, translucent, mc, pos);
            }
            // Refused blocks keep their ghost and get tinted as well, so the
            // player sees the whole shape the line would take.
            for (BlockPos pos : refused) {
                renderGhost(dispatcher, poseStack, translucent, mc, pos);
            }
            // Ghosts are flushed before the tint boxes are drawn over them.
            buffers.endBatch(Sheets.translucentCullBlockSheet());
        }

        // The end block is tinted when enabled in the config; everything the
        // supply or the limits will not cover is tinted red.
        boolean endBox = Constants.CLIENT_CONFIG.display.endHighlight;
        VertexConsumer fill = buffers.getBuffer(RenderType.debugFilledBox());
        if (endBox) {
            tint(poseStack, fill, end, 0.3F, 0.4F, 1.0F);
        }
        // Cells are nearest first, so the cells past the supply are the far end. With 10 cells and
        // 7 available, indices 7 to 9 are tinted red.
        for (int i = available; i < positions.size(); i++) {
            // The end block wears the end colour even when it is also short.
            if (!endBox || !positions.get(i).equals(end)) {
                tint(poseStack, fill, positions.get(i), 1.0F, 0.25F, 0.25F);
            }
        }
        for (BlockPos pos : refused) {
            if (endBox && pos.equals(end)) {
                continue;
            }
            tint(poseStack, fill, pos, 1.0F, 0.25F, 0.25F);
        }
        buffers.endBatch(RenderType.debugFilledBox());

        poseStack.popPose();
    }

    private static void renderGhost(BlockRenderDispatcher dispatcher, PoseStack poseStack,
            MultiBufferSource translucent, Minecraft mc, BlockPos pos) {
        poseStack.pushPose();
        poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
        dispatcher.renderSingleBlock(ghost, poseStack, translucent,
                LevelRenderer.getLightColor(mc.level, pos), OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    private static void tint(PoseStack poseStack, VertexConsumer fill, BlockPos pos,
            float red, float green, float blue) {
        // The box is grown 0.002 past each face so it does not z-fight with the block's own faces.
        LevelRenderer.addChainedFilledBoxVertices(poseStack, fill,
                pos.getX() - 0.002, pos.getY() - 0.002, pos.getZ() - 0.002,
                pos.getX() + 1.002, pos.getY() + 1.002, pos.getZ() + 1.002,
                red, green, blue, TINT_ALPHA);
    }

    /** The supply counter next to the crosshair: block icon and how many the supply covers. */
    public record Counter(ItemStack icon, int count, boolean incomplete) {
    }

    /**
     * What the counter should show, or null when no line is being dragged.
     * Populated by {@link #render}.
     */
    @Nullable
    public static Counter counter() {
        // No icon, no counter.
        if (key == null || LinearState.Client.drag == null || icon.isEmpty()) {
            return null;
        }
        // Marked incomplete when the supply falls short or any cell is refused.
        return new Counter(icon, available, available < positions.size() || !refused.isEmpty());
    }

    /**
     * The held block's state as placed against the drag's start face, or its
     * default state when placement gives none; null for non-block items.
     */
    @Nullable
    private static BlockState ghostState(LocalPlayer player, ItemStack stack, LinearState.Drag drag) {
        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return null;
        }
        // Built the same way as the server's placement hit, so the ghost's orientation matches the
        // real block.
        BlockHitResult hit = new BlockHitResult(
                Vec3.atLowerCornerOf(drag.start()).add(drag.hitOffset()), drag.face(), drag.start(), false);
        BlockState state = blockItem.getBlock().getStateForPlacement(
                new BlockPlaceContext(player, drag.hand(), stack, hit));
        return state != null ? state : blockItem.getBlock().defaultBlockState();
    }

    /** A {@link VertexConsumer} that scales the alpha channel; everything else passes through. */
    private record FadedConsumer(VertexConsumer delegate, float alpha) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            delegate.addVertex(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int vertexAlpha) {
            // With alpha 0.5, a vertex alpha of 255 becomes 127, because the cast truncates 127.5.
            delegate.setColor(red, green, blue, (int) (vertexAlpha * alpha));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            delegate.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            delegate.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            delegate.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            delegate.setNormal(x, y, z);
            return this;
        }
    }
}
