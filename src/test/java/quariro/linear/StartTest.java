/*
 * Starts a fresh game per test through TestGame and checks startup behaviour. The tests cover
 * config files written with their comments, server values clamped and filtered, player state
 * synced to the client, the mode and toggle keys going through the server, and player data kept
 * across rejoin and respawn. The client's view is read from LinearState.Client and the server's
 * from the PLAYER_DATA attachment. A tick always comes between a change and its check, so packets
 * have arrived. Constants.SERVER_CONFIG and LinearState.Client are static, so each test sets the
 * client fields it checks before acting.
 */
package quariro.linear;

import static org.junit.jupiter.api.Assertions.*;
import static quariro.linear.build.BuildMode.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import quariro.linear.build.BuildMode;
import quariro.linear.build.LinearState;
import quariro.linear.client.keybinds.KeybindManager;
import quariro.linear.config.annotations.Category;
import quariro.linear.config.annotations.Config;
import quariro.linear.config.annotations.Property;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.serverbound.ServerboundSetModePacket;
import quariro.linear.platform.Services;

class StartTest {
	/**
	 * Writes a linear-server.toml holding only a [building] table, followed by the given raw TOML
	 * lines, before the game starts.
	 */
	static TestGame game(String name, String building) {
		return new TestGame(name, dir -> Files.writeString(dir.resolve("linear-server.toml"), "[building]\n" + building));
	}

	static LinearPlayerData data(ServerPlayer player) {
		return player.getData(LinearNeoForge.PLAYER_DATA);
	}

	static String actionBar(TestGame t) {
		// The newest action-bar message; throws when the client has received none.
		return t.mc.actionBar.get(t.mc.actionBar.size() - 1).getString();
	}

	@Test
	void startWritesBothConfigFiles() throws Exception {
		TestGame t = new TestGame("start-files");
		// Every public field of each config class is a category, and every public field of its
		// type is a property.
		for (Object config : List.of(Constants.SERVER_CONFIG, Constants.CLIENT_CONFIG)) {
			String text = Files.readString(t.dir.resolve("config/" + config.getClass().getAnnotation(Config.class).value() + ".toml"));
			for (Field category : config.getClass().getFields()) {
				// The description must sit on the line directly above its table header.
				assertTrue(text.contains("#" + category.getAnnotation(Property.class).description() + "\n[" + category.getType().getAnnotation(Category.class).value() + "]"), text);
				for (Field field : category.getType().getFields()) {
					// Keys are expected one tab in, directly under their comment line.
					assertTrue(text.contains("#" + field.getAnnotation(Property.class).description() + "\n\t" + field.getName() + " = "), field.getName());
				}
			}
		}
	}

	@Test
	void serverConfigLoadsClampedAndSkipsUnknownModes() throws Exception {
		// Three bad inputs in one file: a number above its maximum, one below its minimum, and an
		// unknown mode name.
		TestGame t = game("start-clamp", "maxBlocks = 99999\nmaxDistance = 0.5\nenabledModes = [\"wall_2_axes\", \"bogus\", \"line_1_axis\"]\n");
		// 99999 is clamped down to 4096 and 0.5 up to 1.0.
		assertEquals(4096, Constants.SERVER_CONFIG.building.maxBlocks);
		assertEquals(1.0, Constants.SERVER_CONFIG.building.maxDistance);
		assertTrue(Files.readString(t.dir.resolve("config/linear-server.toml")).contains("maxBlocks = 4096"));
		// The unknown name is dropped and the file order does not matter, since EnumSet compares
		// contents only.
		assertEquals(EnumSet.of(LINE_1_AXIS, WALL_2_AXES), LinearSettings.configModes());
		// LinearSettings is compared whole, so the client must have received the clamped and
		// filtered values.
		assertEquals(new LinearSettings(EnumSet.of(LINE_1_AXIS, WALL_2_AXES), 4096, 1.0, 5.0, 16.0, false, true, false), LinearState.Client.settings());
	}

	@Test
	void stateIsSentOnFirstTickThenOnlyWhenChanged() {
		TestGame t = new TestGame("start-sync");
		// The client flag is changed locally; after a tick it stays false, showing that nothing is
		// resent while the server state is unchanged.
		LinearState.Client.building = false;
		t.tick(1);
		assertFalse(LinearState.Client.building);
		// A change on the server triggers a resend, which also restores building to true on the
		// client.
		data(t.dev).mode = WALL_2_AXES;
		t.tick(1);
		assertTrue(LinearState.Client.building);
		assertEquals(WALL_2_AXES, LinearState.Client.mode);
		LinearState.Client.building = false;
		// After another player joins, the client's state is resent and shows LINE_3_AXES, not
		// Dev's WALL_2_AXES.
		t.game.join("Alex", false, true);
		t.tick(1);
		assertTrue(LinearState.Client.building);
		assertEquals(LINE_3_AXES, LinearState.Client.mode);
	}

	@Test
	void switchModeKeyCyclesAllowedModesAndServerRefusesOthers() {
		TestGame t = game("start-switch", "enabledModes = [\"line_1_axis\", \"wall_3_axes\", \"sphere_3_axes\"]\n");
		// From LINE_3_AXES, next over the enabled set gives LINE_1_AXIS, WALL_3_AXES and
		// SPHERE_3_AXES, then wraps back to LINE_1_AXIS.
		for (BuildMode mode : List.of(LINE_1_AXIS, WALL_3_AXES, SPHERE_3_AXES, LINE_1_AXIS)) {
			KeybindManager.SWITCH_MODE.click();
			t.tick(1);
			assertEquals(mode, LinearState.Client.mode);
			assertEquals(mode, data(t.dev).mode);
			// The action bar shows the translated name of the new mode.
			assertEquals("Build mode: " + Component.translatable(mode.translationKey()).getString(), actionBar(t));
		}
		t.tick(1);
		// Skips the key and asks the server for a mode that is not enabled. The server keeps
		// LINE_1_AXIS and corrects the client's locally set value back to it.
		LinearState.Client.mode = LINE_2_AXES;
		Services.PLATFORM.sendPacketToServer(new ServerboundSetModePacket(LINE_2_AXES));
		t.tick(1);
		assertEquals(LINE_1_AXIS, data(t.dev).mode);
		assertEquals(LINE_1_AXIS, LinearState.Client.mode);
	}

	@Test
	void toggleKeyFlipsBuildingOnBothSides() {
		TestGame t = new TestGame("start-toggle");
		// Building starts on, so the first click turns it off and the second turns it back on.
		for (boolean on : new boolean[] {false, true}) {
			KeybindManager.TOGGLE_BUILDING.click();
			t.tick(1);
			assertEquals(on, LinearState.Client.building);
			assertEquals(on, data(t.dev).building);
			assertEquals(on ? "Building on" : "Building off", actionBar(t));
		}
	}

	@Test
	void playerDataSurvivesRejoinAndRespawn() {
		TestGame t = new TestGame("start-persist");
		LinearPlayerData data = data(t.dev);
		data.building = false;
		data.mode = WALL_2_AXES;
		data.modes = Optional.of(EnumSet.of(WALL_2_AXES, SPHERE_3_AXES));
		data.maxBlocks = Optional.of(9);
		// The tag is taken before leaving, so the rejoined player's data must match every field,
		// the optional limits included.
		CompoundTag saved = data.toNbt();
		t.game.leave(t.dev);
		t.dev = t.game.join("Dev", true, true);
		t.tick(1);
		assertEquals(saved, data(t.dev).toNbt());
		assertEquals(WALL_2_AXES, LinearState.Client.mode);
		// Respawning goes through the Clone listener, which must copy the same data onto the new
		// player.
		assertEquals(saved, data(t.game.respawn(t.dev)).toNbt());
	}
}
