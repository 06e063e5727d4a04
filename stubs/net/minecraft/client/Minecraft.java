// Stand-in for Minecraft 1.21.1's Minecraft: only what the mod and the stand-in game call.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
	private static Minecraft instance;
	public @Nullable LocalPlayer player;
	public @Nullable ClientLevel level;
	public final Options options = new Options();
	public @Nullable Screen screen;
	public final Font font = new Font();
	public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();
	public final List<ClientboundSoundPacket> sounds = new ArrayList<>();
	public Frame frame = new Frame();
	private final Camera camera = new Camera();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final ToastComponent toasts = new ToastComponent(this);

	/**
	 * The last constructed Minecraft becomes the instance; the real game builds only one.
	 */
	public Minecraft() { instance = this; }
	public static Minecraft getInstance() { return instance; }
	public RenderBuffers renderBuffers() { return renderBuffers; }
	public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
	public ToastComponent getToasts() { return toasts; }
	public void setScreen(@Nullable Screen screen) { this.screen = screen; }

	public void addMessage(Component message, boolean actionBar) {
		(actionBar ? this.actionBar : chat).add(message);
	}

	/** A client tick: a use-button press on a block posts RightClickBlock on each side, then uses the held item. */
	public void tick() {
		// Handles use-clicks only on a block hit, while Minecraft also uses items in the air and
		// interacts with entities.
		while (options.keyUse.consumeClick()) {
			if (player != null && screen == null && player.pick(player.blockInteractionRange(), 1.0F, false) instanceof BlockHitResult hit
					&& hit.getType() == HitResult.Type.BLOCK) {
				useItemOn(player.serverPlayer, hit);
			}
		}
		// Only the Post tick event is posted, while NeoForge posts a Pre event as well.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	private void useItemOn(ServerPlayer server, BlockHitResult hit) {
		for (InteractionHand hand : InteractionHand.values()) {
			if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player)).isCanceled()
					|| NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(server)).isCanceled()) {
				return;
			}
			ItemStack stack = server.getItemInHand(hand);
			if (stack.useOn(new BlockPlaceContext(server, hand, stack, hit)).consumesAction()) {
				player.swing(hand);
				return;
			}
		}
	}

	// Records one frame, 50 ms of toast time.
	public void renderFrame() {
		frame = new Frame();
		if (player != null && level != null) {
			camera.setPosition(player.getEyePosition());
			// Only this one stage is posted, while Minecraft posts every render stage each frame.
			NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));
		}
		GuiGraphics graphics = new GuiGraphics(this);
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
		toasts.render(graphics);
	}

	public static final class Frame {
		public final List<Text> texts = new ArrayList<>();
		public final List<ItemDrawn> items = new ArrayList<>();
		public final List<Sprite> sprites = new ArrayList<>();
		public final Map<RenderType, List<Vertex>> vertices = new HashMap<>();

		public record Text(String text, int x, int y, int color) {}
		public record ItemDrawn(ItemStack stack, int x, int y) {}
		public record Sprite(ResourceLocation sprite, int x, int y, int width, int height) {}
		public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {}

		public int ghostBlocks() {
			return vertices.getOrDefault(Sheets.translucentCullBlockSheet(), List.of()).size() / 24;
		}

		public int boxes(int red, int green, int blue) {
			return (int) vertices.getOrDefault(RenderType.debugFilledBox(), List.of()).stream()
					.filter(v -> v.red == red && v.green == green && v.blue == blue).count() / 8;
		}
	}
}
