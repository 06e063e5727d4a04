/*
 * Runs /linear commands on a TestGame and checks the reply text, the player data on the server and
 * the settings mirrored into LinearState.Client. game writes a server config with a given
 * enabledModes list, data reads the player's attachment, and suggest asks the server's dispatcher
 * for completions as a given player. The tests cover enabling, disabling and resetting modes,
 * setting and resetting limits, info, bad input, permissions and suggestions.
 */
package quariro.linear.command;

import static org.junit.jupiter.api.Assertions.*;
import static quariro.linear.build.BuildMode.*;

import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import quariro.linear.LinearNeoForge;
import quariro.linear.TestGame;
import quariro.linear.build.BuildMode;
import quariro.linear.build.LinearState;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;

class LinearCommandTest {
	/**
	 * modes is pasted raw into the TOML array, so callers pass quoted names joined by commas.
	 */
	static TestGame game(String name, String modes) {
		return new TestGame(name, dir -> Files.writeString(dir.resolve("linear-server.toml"), "[building]\nenabledModes = [" + modes + "]\n"));
	}

	static LinearPlayerData data(ServerPlayer player) {
		return player.getData(LinearNeoForge.PLAYER_DATA);
	}

	static List<String> texts(TestGame t) {
		return t.mc.frame.texts.stream().map(Minecraft.Frame.Text::text).toList();
	}

	/**
	 * The partial text has no leading slash; completions come from the dispatcher using the
	 * player's own source, so its permission checks apply.
	 */
	static List<String> suggest(TestGame t, ServerPlayer player, String partial) {
		return t.game.server().getCommands().getDispatcher().getCompletionSuggestions(partial, player.createCommandSourceStack()).join().getList();
	}

	/**
	 * Enabling wall_2_axes shows one toast, with a title and the mode name, which is still drawn
	 * after 99 ticks and gone after 101. Enabling all then toasts only the five modes not yet on;
	 * with notificationDisplayTime at 2, all five are still drawn 101 ticks later.
	 */
	@Test
	void enableShowsTheToastForNewModesOnly() {
		TestGame t = game("cmd-enable", "\"line_3_axes\"");
		assertEquals("Enabled wall_2_axes for 1 player(s)", t.command("/linear mode enable Dev wall_2_axes"));
		assertEquals(EnumSet.of(LINE_3_AXES, WALL_2_AXES), LinearState.Client.settings().modes());
		assertEquals(List.of("Build mode unlocked!", "Wall (2 axes)"), texts(t));
		assertEquals("minecraft:toast/advancement", t.mc.frame.sprites.get(0).sprite().toString());
		t.tick(99);
		assertEquals(2, texts(t).size());
		t.tick(2);
		assertEquals(List.of(), texts(t));
		assertEquals(List.of(), t.mc.frame.sprites);
		t.mc.options.notificationDisplayTime = 2;
		t.command("/linear mode enable Dev all");
		t.tick(101);
		assertEquals(5, texts(t).stream().filter("Build mode unlocked!"::equals).count());
	}

	/**
	 * Disabling the current mode moves both the server's and the client's mode to line_2_axes, the
	 * next allowed one.
	 */
	@Test
	void disableSnapsTheModeToTheNextAllowed() {
		TestGame t = new TestGame("cmd-disable");
		assertEquals("Disabled line_3_axes for 1 player(s)", t.command("/linear mode disable Dev line_3_axes"));
		assertEquals(LINE_2_AXES, data(t.dev).mode);
		assertEquals(LINE_2_AXES, LinearState.Client.mode);
		assertFalse(LinearState.Client.settings().modes().contains(LINE_3_AXES));
	}

	/**
	 * The mode is set to sphere_3_axes on the server data only. After the reset the override is
	 * empty, sphere is not among the config's modes, and the mode wraps to the next allowed one,
	 * line_1_axis.
	 */
	@Test
	void resetReturnsToTheConfigModes() {
		TestGame t = game("cmd-reset", "\"line_1_axis\", \"wall_2_axes\"");
		t.command("/linear mode enable Dev sphere_3_axes");
		data(t.dev).mode = SPHERE_3_AXES;
		assertEquals("Reset the build modes of 1 player(s) to the config", t.command("/linear mode reset Dev"));
		assertEquals(Optional.empty(), data(t.dev).modes);
		assertEquals(LINE_1_AXIS, LinearState.Client.mode);
		assertEquals(EnumSet.of(LINE_1_AXIS, WALL_2_AXES), LinearState.Client.settings().modes());
	}

	/**
	 * With maxBlocks 2 the drag over x 1..5 places only x 1 and 2.
	 */
	@Test
	void maxBlocksLimitCutsADrawnLine() {
		TestGame t = new TestGame("cmd-limit");
		assertEquals("Set maxBlocks for 1 player(s)", t.command("/linear limits Dev maxBlocks 2"));
		assertEquals(2, LinearState.Client.settings().maxBlocks());
		t.hold(Items.STONE, 64);
		t.drag(new BlockPos(1, 63, 0), new BlockPos(5, 63, 0));
		for (int x = 1; x <= 5; x++) {
			assertEquals(x <= 2 ? Blocks.STONE : Blocks.AIR, t.dev.level().getBlockState(new BlockPos(x, 64, 0)).getBlock());
		}
	}

	/**
	 * Only maxDistance 8, creative reach 10 and survival midair true differ from the defaults;
	 * reset restores all of them.
	 */
	@Test
	void limitsResetReturnsToTheConfig() {
		TestGame t = new TestGame("cmd-limits-reset");
		t.command("/linear limits Dev maxDistance 8");
		t.command("/linear limits Dev reach creative 10");
		t.command("/linear limits Dev midair survival true");
		LinearSettings all = LinearSettings.defaults();
		assertEquals(new LinearSettings(all.modes(), 128, 8, 5, 10, true, true, false), LinearState.Client.settings());
		assertEquals("Reset the limits of 1 player(s) to the config", t.command("/linear limits reset Dev"));
		assertEquals(all, LinearState.Client.settings());
	}

	/**
	 * Reports the effective values: the overridden maxBlocks 7 next to config values, and a dash
	 * when no mode is enabled.
	 */
	@Test
	void infoShowsTheEffectiveSettings() {
		TestGame t = game("cmd-info", "\"line_1_axis\", \"wall_2_axes\"");
		t.command("/linear limits Dev maxBlocks 7");
		assertEquals("Dev: building true, mode line_3_axes, modes line_1_axis, wall_2_axes, maxBlocks 7, maxDistance 20.0, reach 5.0 survival / 16.0 creative, midair false survival / true creative",
				t.command("/linear info Dev"));
		t.command("/linear mode disable Dev all");
		assertTrue(t.command("/linear info Dev").contains(", modes -, "));
	}

	/**
	 * A bad mode name fails the command, and neither Dev nor Alex gets a modes override.
	 */
	@Test
	void unknownModeChangesNobody() {
		TestGame t = new TestGame("cmd-unknown");
		ServerPlayer alex = t.game.join("Alex", false, false);
		assertEquals("Unknown build mode: bogus", t.command("/linear mode disable @a bogus"));
		assertEquals(Optional.empty(), data(t.dev).modes);
		assertEquals(Optional.empty(), data(alex).modes);
	}

	/**
	 * Each rejected value leaves the data at the defaults: maxBlocks must be at least 1,
	 * maxDistance at most 256 and reach at most 64.
	 */
	@Test
	void outOfRangeValuesFail() {
		TestGame t = new TestGame("cmd-range");
		assertEquals("Integer must not be less than 1, found 0", t.command("/linear limits Dev maxBlocks 0"));
		assertEquals("Double must not be more than 256.0, found 257.0", t.command("/linear limits Dev maxDistance 257"));
		assertEquals("Double must not be more than 64.0, found 65.0", t.command("/linear limits Dev reach survival 65"));
		assertEquals(LinearSettings.defaults(), LinearSettings.of(data(t.dev)));
	}

	/**
	 * The dispatcher skips nodes whose requirement fails, so for Alex linear is an unknown
	 * command, sets nothing and is not suggested.
	 */
	@Test
	void playerWithoutPermissionCannotRunIt() {
		TestGame t = new TestGame("cmd-permission");
		ServerPlayer alex = t.game.join("Alex", false, true);
		t.tick(1);
		t.mc.chat.clear();
		t.game.server().getCommands().performPrefixedCommand(alex.createCommandSourceStack(), "/linear limits Alex maxBlocks 2");
		assertEquals("Unknown command", t.mc.chat.get(0).getString());
		assertEquals(Optional.empty(), data(alex).maxBlocks);
		assertEquals(List.of(), suggest(t, alex, "lin"));
	}

	/**
	 * A target that matches no player is an error and leaves Dev untouched.
	 */
	@Test
	void targetMatchingNobodyFails() {
		TestGame t = new TestGame("cmd-nobody");
		assertEquals("No player was found", t.command("/linear mode disable Nobody all"));
		assertEquals(Optional.empty(), data(t.dev).modes);
	}

	/**
	 * Suggestions arrive sorted and include all; a prefix narrows them to the matching literals.
	 */
	@Test
	void modeArgumentSuggestsTheModesAndAll() {
		TestGame t = new TestGame("cmd-suggest");
		assertEquals(Stream.concat(Stream.of(BuildMode.values()).map(BuildMode::getSerializedName), Stream.of("all")).sorted().toList(),
				suggest(t, t.dev, "linear mode enable Dev "));
		assertEquals(List.of("wall_2_axes", "wall_3_axes"), suggest(t, t.dev, "linear mode disable Dev wa"));
	}
}
