/*
 * Gives each test its own game under target/games/<name>. The constructor empties that directory,
 * lets setup write config files, starts Game with both entry classes, ticks once with no player,
 * joins Dev and ticks again. Every helper that acts as Dev or presses the use key ends with at
 * least one tick, so callers can check state right after it returns.
 */
package quariro.linear;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** The stand-in game started with both @Mod classes in target/games/<name>, with the operator "Dev" joined. */
public class TestGame {
	public final Path dir;
	public final Game game;
	public final Minecraft mc;
	public ServerPlayer dev;

	/** A fresh game directory; {@code setup} may write config files into it before the start. */
	public TestGame(String name, Setup setup) {
		// Relative to the working directory the tests run in.
		dir = Path.of("target", "games", name);
		try {
			if (Files.exists(dir)) {
				try (Stream<Path> files = Files.walk(dir)) {
					// Reverse order deletes files before the directories that contain them, since
					// walk lists a directory before its contents.
					for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
						Files.delete(file);
					}
				}
			}
			Files.createDirectories(dir.resolve("config"));
			// Files written here exist before Game.start, so the config is read from them at
			// startup.
			setup.write(dir.resolve("config"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		game = Game.start(dir, true, LinearNeoForge.class, LinearNeoForgeClient.class);
		mc = game.client();
		// A tick with no player clears the client state left by an earlier game, as leaving a world does.
		game.tick();
		dev = game.join("Dev", true, true);
		// The tick after joining lets the initial state reach the client before the test begins.
		tick(1);
	}

	public TestGame(String name) {
		this(name, config -> {});
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			game.tick();
		}
	}

	/** Runs the command as Dev and answers the last chat line it gave. */
	public String command(String command) {
		// Cleared first, so only chat produced by this command counts; an empty string means it
		// produced none.
		mc.chat.clear();
		game.server().getCommands().performPrefixedCommand(dev.createCommandSourceStack(), command);
		tick(1);
		return mc.chat.isEmpty() ? "" : mc.chat.get(mc.chat.size() - 1).getString();
	}

	public void hold(Item item, int count) {
		dev.getInventory().setItem(dev.getInventory().selected, new ItemStack(item, count));
	}

	public void look(BlockPos pos) {
		dev.lookAt(Vec3.atCenterOf(pos));
	}

	/** Presses use looking at {@code pos}, and ticks. */
	public void press(BlockPos pos) {
		look(pos);
		mc.options.keyUse.setDown(true);
		// The key stays held after the click until release sets it up.
		mc.options.keyUse.click();
		tick(1);
	}

	public void release() {
		mc.options.keyUse.setDown(false);
		tick(1);
	}

	/** Sneaks, presses use looking at {@code from}, turns to {@code to} and releases; a frame is rendered before the release. */
	public void drag(BlockPos from, BlockPos to) {
		// Sneaking is left on after the drag; callers that need otherwise must turn it off.
		dev.setShiftKeyDown(true);
		press(from);
		look(to);
		tick(1);
		release();
	}

	/**
	 * Allowed to throw IOException so setup lambdas can call Files.writeString directly; the
	 * constructor wraps it in UncheckedIOException.
	 */
	public interface Setup {
		void write(Path configDir) throws IOException;
	}
}
