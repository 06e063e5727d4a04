/*
 * Drives the line builder through a TestGame and checks its effects: blocks placed in the level,
 * items taken from the inventory, sounds, swings and what the client frame draws. Each test
 * creates its own game in t. Most tests drag from a floor cell at y 63 to a looked-at block, while
 * build calls LineBuilder.build directly on the server side. A static block registers one block
 * supply and one held-item handler with LinearApi for the whole class. Both are steered by the
 * static fields stock and made, which resetApi restores after every test so one test's values
 * never reach the next.
 */
package quariro.linear.build;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft.Frame;
import net.minecraft.client.Minecraft.Frame.Text;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import quariro.linear.Constants;
import quariro.linear.TestGame;
import quariro.linear.api.BlockSupply;
import quariro.linear.api.HeldItemHandler;
import quariro.linear.api.LinearApi;
import quariro.linear.client.keybinds.KeybindManager;

class DrawingTest {
	/**
	 * Oak planks the registered supply can still hand out; take lowers it and resetApi sets it
	 * back to 0.
	 */
	static int stock;
	/**
	 * Item the held-item handler shows and yields for each stick; the api test switches it to
	 * bricks to check how refused blocks are handled.
	 */
	static Item made = Items.OAK_PLANKS;
	TestGame t;

	static {
		// The supply answers only for oak planks and is capped at stock: with stock 2 and four
		// cells wanted, available gives 2.
		LinearApi.registerSupply(new BlockSupply() {
			public int available(Player player, ItemStack template, int wanted) {
				return template.getItem() == Items.OAK_PLANKS ? Math.min(stock, wanted) : 0;
			}

			// take goes through available, so stock never drops below 0, and it returns how many
			// it removed.
			public int take(ServerPlayer player, ItemStack template, int wanted) {
				int taken = available(player, template, wanted);
				stock -= taken;
				return taken;
			}
		});
		// The handler turns each stick in the held stack into one block of made, and gives refused
		// blocks back as sticks.
		LinearApi.registerHeldItem(new HeldItemHandler() {
			public boolean handles(ItemStack held) {
				return held.getItem() == Items.STICK;
			}

			public ItemStack preview(Player player, ItemStack held) {
				return new ItemStack(made);
			}

			public int available(Player player, ItemStack held, int wanted) {
				// The number of blocks it can supply is the stick count, capped at the request.
				return Math.min(held.getCount(), wanted);
			}

			// Takes one stick per block; an empty stack yields EMPTY instead of a block.
			public ItemStack takeNext(ServerPlayer player, ItemStack held) {
				if (held.isEmpty()) {
					return ItemStack.EMPTY;
				}
				held.shrink(1);
				return new ItemStack(made);
			}

			// Grows the stick stack by the returned block count, which is why two sticks are still
			// held after the bricks drag.
			public void giveBack(ServerPlayer player, ItemStack held, ItemStack block) {
				held.grow(block.getCount());
			}
		});
	}

	/**
	 * The handlers are registered only once while stock and made are static, so both go back to
	 * their starting values after each test.
	 */
	@AfterEach
	void resetApi() {
		stock = 0;
		made = Items.OAK_PLANKS;
	}

	Block at(int x, int y, int z) {
		return t.dev.level().getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	/**
	 * The four cells x 1..4 at y 64 that a drag from floor cell (1, 63, z) to wall(z) covers.
	 */
	List<Block> row(int z) {
		return List.of(at(1, 64, z), at(2, 64, z), at(3, 64, z), at(4, 64, z));
	}

	/**
	 * Count in inventory slot 0, which the tests read as the held stack.
	 */
	int held() {
		return t.dev.getInventory().getItem(0).getCount();
	}

	// A stone at x 5: looking at it ends a line from floor cell (1, 63, z) on x 1..4.
	BlockPos wall(int z) {
		BlockPos pos = new BlockPos(5, 64, z);
		// Flag 3 updates neighbours and sends the change to clients.
		t.dev.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		return pos;
	}

	int build(BlockPos a, BlockPos b) {
		// Builds straight on the server with the main hand, the UP face and a hit at the cell's
		// top centre, and returns the number of blocks placed.
		return LineBuilder.build(t.dev, a, b, InteractionHand.MAIN_HAND, Direction.UP, new Vec3(0.5, 1, 0.5));
	}

	/**
	 * Five stones sit in two stacks: 2 held and 3 in slot 5. The four cells take all 3 from slot 5
	 * and one from the held stack, leaving 1 held. Each placement plays its sound at the cell's x
	 * centre, 1.5 to 4.5 in order, and the whole line swings the arm once.
	 */
	@Test
	void survivalLineTakesFromInventoryBeforeTheHeldStacksLastItem() {
		t = new TestGame("draw-survival");
		t.hold(Items.STONE, 2);
		t.dev.getInventory().setItem(5, new ItemStack(Items.STONE, 3));
		t.drag(new BlockPos(1, 63, 0), wall(0));
		assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.STONE, Blocks.STONE), row(0));
		assertEquals(1, held());
		assertTrue(t.dev.getInventory().getItem(5).isEmpty());
		assertEquals(List.of("minecraft:block.stone.place 1.5", "minecraft:block.stone.place 2.5",
				"minecraft:block.stone.place 3.5", "minecraft:block.stone.place 4.5"),
				t.mc.sounds.stream().map(s -> s.sound().value().getLocation() + " " + s.x()).toList());
		assertEquals(1, t.dev.swings);
	}

	/**
	 * Creative mode takes no items: the nine wall cells, x 1..3 by y 64..66, are filled while the
	 * held count stays 1.
	 */
	@Test
	void creativeWallTakesNothing() {
		t = new TestGame("draw-creative");
		t.dev.setGameMode(GameType.CREATIVE);
		t.hold(Items.STONE, 1);
		// line_3_axes, then line_2_axes, line_1_axis, wall_3_axes.
		for (int i = 0; i < 3; i++) {
			KeybindManager.SWITCH_MODE.click();
		}
		t.tick(1);
		t.dev.level().setBlock(new BlockPos(4, 66, 0), Blocks.STONE.defaultBlockState(), 3);
		t.drag(new BlockPos(1, 63, 0), new BlockPos(4, 66, 0));
		for (int x = 1; x <= 3; x++) {
			for (int y = 64; y <= 66; y++) {
				assertEquals(Blocks.STONE, at(x, y, 0), x + " " + y);
			}
		}
		assertEquals(1, held());
	}

	/**
	 * Building starts on. A sneaking press is held back and places nothing, and an unsneaked press
	 * places normally at (1, 64, -2). Once TOGGLE_BUILDING turns building off, a sneaking press
	 * places again, so two of the five stones are used.
	 */
	@Test
	void useIsHeldBackOnlyWhileSneakingInBuildMode() {
		t = new TestGame("draw-vanilla");
		t.hold(Items.STONE, 5);
		t.dev.setShiftKeyDown(true);
		t.press(new BlockPos(1, 63, 0));
		assertEquals(Blocks.AIR, at(1, 64, 0));
		assertEquals(5, held());
		t.dev.setShiftKeyDown(false);
		t.release();
		t.press(new BlockPos(1, 63, -2));
		t.release();
		assertEquals(Blocks.STONE, at(1, 64, -2));
		KeybindManager.TOGGLE_BUILDING.click();
		t.tick(1);
		t.dev.setShiftKeyDown(true);
		t.press(new BlockPos(1, 63, 2));
		t.release();
		assertEquals(Blocks.STONE, at(1, 64, 2));
		assertEquals(Blocks.AIR, at(1, 64, 0));
		assertEquals(3, held());
	}

	@Test
	void previewShowsWhatTheSupplyDoesNotCoverAndAScreenAbandonsTheDrag() {
		t = new TestGame("draw-preview");
		t.hold(Items.STONE, 1);
		t.dev.setShiftKeyDown(true);
		t.press(new BlockPos(1, 63, 0));
		// While sneaking with one stone the counter shows x 1 in white; it turns 0xFF5555 once the
		// previewed line needs more than the supply holds.
		assertTrue(t.mc.frame.texts.contains(new Text("x 1", 237, 116, 0xFFFFFF)));
		t.look(wall(0));
		t.tick(1);
		Frame frame = t.mc.frame;
		assertEquals(4, frame.ghostBlocks());
		// Ghost blocks are drawn translucent at alpha 127, about half of 255.
		assertTrue(frame.vertices.get(Sheets.translucentCullBlockSheet()).stream().allMatch(v -> v.alpha() == 127));
		// One stone covers one of the four ghost cells, leaving three uncovered: with the end
		// highlight on, one box is drawn blue and two red, and with it off all three are red.
		assertEquals(1, frame.boxes(76, 102, 255));
		assertEquals(2, frame.boxes(255, 63, 63));
		assertTrue(frame.texts.contains(new Text("x 1", 237, 116, 0xFF5555)));
		Constants.CLIENT_CONFIG.display.endHighlight = false;
		t.tick(1);
		assertEquals(0, t.mc.frame.boxes(76, 102, 255));
		assertEquals(3, t.mc.frame.boxes(255, 63, 63));
		// A frame drawn before the next client tick, with the drag's hand emptied, shows no counter.
		t.dev.getInventory().setItem(0, ItemStack.EMPTY);
		t.mc.renderFrame();
		assertEquals(List.of(), t.mc.frame.items);
		t.hold(Items.STONE, 1);
		// Opening a screen for a tick abandons the drag, so releasing afterwards places nothing at
		// (1, 64, 0).
		t.mc.setScreen(new ChatScreen(""));
		t.tick(1);
		t.mc.setScreen(null);
		t.release();
		assertEquals(Blocks.AIR, at(1, 64, 0));
	}

	/**
	 * The client config sets the indicator position; the asserted lines sit at x 10, the second 11
	 * below the first. Holding bricks, which the default server config refuses, shows no
	 * indicator. Nothing is shown either while hideGui is set, a screen is open or hideIndicator
	 * is on.
	 */
	@Test
	void indicatorShowsModeAndBuildingUnlessHidden() {
		t = new TestGame("draw-indicator", config -> Files.writeString(config.resolve("linear-client.toml"),
				"[display]\nindicatorX = 10\nindicatorY = 30\n"));
		assertEquals(List.of(), t.mc.frame.texts);
		t.hold(Items.BRICKS, 1);
		t.tick(1);
		assertEquals(List.of(), t.mc.frame.texts);
		t.hold(Items.STONE, 1);
		t.tick(1);
		assertEquals(List.of(new Text("Mode: Line (3 axes)", 10, 190, 0xFFFFFF), new Text("Building: on", 10, 201, 0xFFFFFF)),
				t.mc.frame.texts);
		t.mc.options.hideGui = true;
		t.tick(1);
		assertEquals(List.of(), t.mc.frame.texts);
		t.mc.options.hideGui = false;
		t.mc.setScreen(new ChatScreen(""));
		t.tick(1);
		assertEquals(List.of(), t.mc.frame.texts);
		t.mc.setScreen(null);
		Constants.CLIENT_CONFIG.display.hideIndicator = true;
		t.tick(1);
		assertEquals(List.of(), t.mc.frame.texts);
	}

	/**
	 * One held plank plus two from the supply covers three of the four cells, so x 4 stays air and
	 * both stock and the held stack end at 0.
	 */
	@Test
	void supplyAndHeldItemHandlerDraw() {
		t = new TestGame("draw-api");
		t.hold(Items.OAK_PLANKS, 1);
		stock = 2;
		t.drag(new BlockPos(1, 63, 0), wall(0));
		assertEquals(List.of(Blocks.OAK_PLANKS, Blocks.OAK_PLANKS, Blocks.OAK_PLANKS, Blocks.AIR), row(0));
		assertEquals(0, stock);
		assertEquals(0, held());

		// Three sticks cover three of four previewed cells, so the counter reads x 3 in red and
		// the release places three planks.
		t.hold(Items.STICK, 3);
		t.press(new BlockPos(1, 63, 1));
		t.look(wall(1));
		t.tick(1);
		assertTrue(LinearApi.isDragging(t.mc.player));
		assertTrue(LinearApi.isBuildingEnabled(t.dev));
		assertEquals(4, t.mc.frame.ghostBlocks());
		assertTrue(t.mc.frame.texts.contains(new Text("x 3", 237, 116, 0xFF5555)));
		t.release();
		assertFalse(LinearApi.isDragging(t.mc.player));
		assertEquals(List.of(Blocks.OAK_PLANKS, Blocks.OAK_PLANKS, Blocks.OAK_PLANKS, Blocks.AIR), row(1));
		assertEquals(0, held());

		// Bricks are blacklisted, so each one taken goes back.
		made = Items.BRICKS;
		t.hold(Items.STICK, 2);
		t.drag(new BlockPos(1, 63, 2), wall(2));
		assertEquals(Blocks.AIR, at(1, 64, 2));
		assertEquals(2, held());
		// The toggle reaches the server player after one tick, turning building from on to off.
		KeybindManager.TOGGLE_BUILDING.click();
		t.tick(1);
		assertFalse(LinearApi.isBuildingEnabled(t.dev));
	}

	/**
	 * maxBlocks 3 keeps three cells, x 1..3, not the three nearest the start at x 5.
	 */
	@Test
	void survivalLimitsCutRefuseAndBoundTheReach() {
		t = new TestGame("draw-limits");
		t.hold(Items.STONE, 64);
		t.command("/linear limits Dev maxBlocks 3");
		assertEquals(3, build(new BlockPos(5, 64, 0), new BlockPos(1, 64, 0)));
		assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.STONE, Blocks.AIR), row(0));
		t.command("/linear limits reset Dev");
		// maxDistance 3 leaves 5 of the 9 cells from x -4 to 4: x -2..2 are placed and x -3 and 3
		// stay air.
		t.command("/linear limits Dev maxDistance 3");
		assertEquals(5, build(new BlockPos(-4, 64, 1), new BlockPos(4, 64, 1)));
		assertEquals(List.of(Blocks.AIR, Blocks.STONE, Blocks.STONE, Blocks.AIR), List.of(at(-3, 64, 1), at(-2, 64, 1), at(2, 64, 1), at(3, 64, 1)));
		t.command("/linear limits reset Dev");
		// After the reset, a line ending at x 8 is refused whole, while one ending at x 6 places
		// all six cells.
		assertEquals(0, build(new BlockPos(1, 64, 2), new BlockPos(8, 64, 2)));
		assertEquals(Blocks.AIR, at(1, 64, 2));
		assertEquals(6, build(new BlockPos(1, 64, 3), new BlockPos(6, 64, 3)));
		t.command("/linear limits Dev maxBlocks 3");
		// In creative the maxBlocks 3 limit does not cut the five-cell line and no items are
		// taken, so the held count is 64 minus the 3, 5 and 6 survival placements, 50.
		t.dev.setGameMode(GameType.CREATIVE);
		assertEquals(5, build(new BlockPos(1, 64, 4), new BlockPos(5, 64, 4)));
		assertEquals(64 - 3 - 5 - 6, held());
	}

	/**
	 * Bricks are refused, and with every mode disabled stone is refused too; neither takes an
	 * item.
	 */
	@Test
	void forbiddenBlocksAndModesBuildNothing() {
		t = new TestGame("draw-forbidden");
		t.hold(Items.BRICKS, 64);
		assertEquals(0, build(new BlockPos(1, 64, 0), new BlockPos(2, 64, 0)));
		t.hold(Items.STONE, 64);
		t.command("/linear mode disable Dev all");
		assertEquals(0, build(new BlockPos(1, 64, 0), new BlockPos(2, 64, 0)));
		assertEquals(Blocks.AIR, at(1, 64, 0));
		assertEquals(64, held());

		// With useWhitelist on, stone is refused and oak planks are placed.
		t = new TestGame("draw-whitelist", config -> Files.writeString(config.resolve("linear-server.toml"),
				"[building]\nuseWhitelist = true\n"));
		t.hold(Items.STONE, 64);
		assertEquals(0, build(new BlockPos(1, 64, 0), new BlockPos(2, 64, 0)));
		t.hold(Items.OAK_PLANKS, 64);
		assertEquals(2, build(new BlockPos(1, 64, 0), new BlockPos(2, 64, 0)));
	}

	@Test
	void cellOutsideTheBorderIsSkippedWithoutTakingABlock() {
		t = new TestGame("draw-border");
		t.hold(Items.STONE, 5);
		// Inside: x -2..1. Nearest first is 0, 1, -1, then 2 (outside) before -2.
		t.dev.serverLevel().getWorldBorder().setSize(4);
		// Seven cells, x -3..3, of which four lie inside; five stones less four placed leaves 1,
		// so the cells outside took nothing.
		assertEquals(4, build(new BlockPos(3, 64, 1), new BlockPos(-3, 64, 1)));
		assertEquals(List.of(Blocks.STONE, Blocks.AIR), List.of(at(-2, 64, 1), at(2, 64, 1)));
		assertEquals(1, held());
	}
}
