/*
 * Drives the game from a console. The constructor starts Game with both entry classes and joins
 * Dev. main passes each trimmed, non-blank line of standard input to run. run applies one action
 * to the player, the client options or the server, ticks, then calls report. report empties the
 * client's chat, action-bar and sound lists as it prints them, and prints the toast, HUD and
 * preview only when they differ from the strings kept in the fields. A RuntimeException while
 * handling a line prints the usage text and skips both the ticks and the report.
 */
package quariro.linear.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import quariro.linear.LinearNeoForge;
import quariro.linear.LinearNeoForgeClient;
import standin.Game;

/**
 * Plays the host's part: starts the stand-in game with Linear, joins the operator "Dev" at 0 64 0 in
 * survival, then reads one line at a time from standard input and prints what the game showed.
 */
public final class Example {
	/**
	 * Printed once at start and again for every line that fails to parse or run.
	 */
	private static final String USAGE = "usage: /<command> | suggest /<command> | hold|offhand|give <item> [count]"
			+ " | gamemode survival|creative|spectator | tp|look|block <x> <y> <z> | sneak|hidegui on|off | use down|up"
			+ " | key <key name> | screen chat|none | tick [n] | join <name> | relog | respawn | quit";

	private final Game game;
	private final Minecraft mc;
	/**
	 * Not final: relog and respawn replace it with the player object the game returns, and later
	 * lines must act on that new object.
	 */
	private ServerPlayer dev;
	/**
	 * Last printed HUD text; because it starts empty, a first frame with no texts prints nothing.
	 */
	private String hud = "";
	/**
	 * Last printed preview summary, compared as a whole string so any count change prints a new
	 * line.
	 */
	private String preview = "";
	/**
	 * Last seen toast text; it is reset to empty when no toast shows, so the same toast appearing
	 * later prints again.
	 */
	private String toast = "";

	private Example(Path gameDir) {
		game = Game.start(gameDir, true, LinearNeoForge.class, LinearNeoForgeClient.class);
		// Fails construction at once when there is no client, since every option change and every
		// report goes through mc.
		mc = Objects.requireNonNull(game.client());
		dev = game.join("Dev", true, true);
	}

	/** The game directory is the first argument, run/ by default. */
	public static void main(String[] args) throws IOException {
		Example example = new Example(Path.of(args.length > 0 ? args[0] : "run"));
		System.out.println("Dev joined at 0 64 0 in survival. " + USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Stops at end of input, where readLine gives null, or on a line that trims to quit; quit
		// itself never reaches run.
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			if (!line.isBlank()) {
				example.run(line.trim());
			}
		}
	}

	private void run(String line) {
		// The line is already trimmed and non-blank, so words[0] is never empty. A missing word
		// later raises ArrayIndexOutOfBoundsException, which the catch below turns into the usage
		// text.
		String[] words = line.split("\\s+");
		// Every accepted line advances one tick unless tick sets this. For example, "tick 0" or a
		// negative count runs no tick but still reports.
		int ticks = 1;
		try {
			switch (words[0]) {
				// Completes the text after the first '/'; "suggest /gamem" asks for completions of
				// "gamem". Without a '/', indexOf gives -1, so the whole line including "suggest"
				// is completed. join blocks until the suggestions are ready.
				case "suggest" -> System.out.println("suggestions: " + String.join(", ", game.server().getCommands().getDispatcher()
						.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), dev.createCommandSourceStack()).join().getList()));
				// Writes to the selected hotbar slot; "hold" with no item empties it, because
				// stack returns ItemStack.EMPTY.
				case "hold" -> dev.getInventory().setItem(dev.getInventory().selected, stack(words));
				case "offhand" -> dev.getInventory().setItem(Inventory.SLOT_OFFHAND, stack(words));
				case "give" -> dev.getInventory().add(stack(words));
				// The word is upper-cased to match the enum constant, so "creative" becomes
				// CREATIVE; an unknown name throws and prints the usage.
				case "gamemode" -> dev.setGameMode(GameType.valueOf(words[1].toUpperCase()));
				// x and z get 0.5 so the player stands in the middle of the block column; "tp 3 64
				// -2" gives 3.5, 64, -1.5.
				case "tp" -> dev.setPos(number(words, 1) + 0.5, number(words, 2), number(words, 3) + 0.5);
				// Turns the player toward the centre of the block, using the same truncated
				// coordinates as block.
				case "look" -> dev.lookAt(Vec3.atCenterOf(pos(words)));
				case "sneak" -> dev.setShiftKeyDown(choice(words[1], "on", "off"));
				case "hidegui" -> mc.options.hideGui = choice(words[1], "on", "off");
				case "use" -> {
					// "down" holds the key and "up" releases it; any other word throws before the
					// key changes.
					mc.options.keyUse.setDown(choice(words[1], "down", "up"));
					if (mc.options.keyUse.isDown()) {
						// Only a press also counts as one click, so releasing never triggers a
						// use.
						mc.options.keyUse.click();
					}
				}
				// Matches the mapping's name exactly; no match makes orElseThrow throw
				// NoSuchElementException, which prints the usage.
				case "key" -> mc.options.keyMappings.stream().filter(key -> key.getName().equals(words[1])).findFirst()
						.orElseThrow().click();
				// "chat" opens an empty chat screen and "none" closes whatever screen is open.
				case "screen" -> mc.setScreen(choice(words[1], "chat", "none") ? new ChatScreen("") : null);
				// A non-numeric count throws NumberFormatException and prints the usage with no
				// tick.
				case "tick" -> ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
				case "block" -> {
					// The int casts in pos truncate toward zero, so "block -1.5 64 0" reads block
					// -1, not -2.
					BlockPos pos = pos(words);
					System.out.println("block " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": "
							+ BuiltInRegistries.BLOCK.getKey(dev.level().getBlockState(pos).getBlock()));
				}
				// The joined player is not stored, so later lines still act as dev.
				case "join" -> game.join(words[1], false, false);
				case "relog" -> {
					// dev leaves before the rejoin, so two players are never joined under the same
					// name at once.
					game.leave(dev);
					dev = game.join("Dev", true, true);
				}
				case "respawn" -> dev = game.respawn(dev);
				// Anything else must be a slash command; the whole line, slash included, goes to
				// performPrefixedCommand as dev.
				default -> {
					if (!line.startsWith("/")) {
						throw new IllegalArgumentException(line);
					}
					game.server().getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
				}
			}
		} catch (RuntimeException e) {
			// Changes made before the exception stay in place; only the ticks and the report are
			// skipped.
			System.out.println(USAGE);
			return;
		}
		// Ticks happen after the action so the server and client have reacted before report reads
		// the frame.
		for (int i = 0; i < ticks; i++) {
			game.tick();
		}
		report();
	}

	/** Prints the messages and sounds since the last line, and the toast, HUD and preview when they changed. */
	private void report() {
		// Messages are printed here and cleared below, so each report shows only what arrived
		// since the previous line.
		mc.chat.forEach(message -> System.out.println("[chat] " + message.getString()));
		mc.actionBar.forEach(message -> System.out.println("[action bar] " + message.getString()));
		for (ClientboundSoundPacket sound : mc.sounds) {
			System.out.printf("[sound] %s at %.1f %.1f %.1f, volume %.1f, pitch %.1f%n", sound.sound().value().getLocation(),
					sound.x(), sound.y(), sound.z(), sound.volume(), sound.pitch());
		}
		mc.chat.clear();
		mc.actionBar.clear();
		mc.sounds.clear();
		Minecraft.Frame frame = mc.frame;
		// A toast counts as shown only when the frame draws the advancement toast sprite.
		boolean toast = frame.sprites.stream().anyMatch(sprite -> sprite.sprite().equals(ResourceLocation.withDefaultNamespace("toast/advancement")));
		// While a toast shows, texts drawn at x 30 are treated as the toast and all others as HUD;
		// without a toast every text is HUD.
		List<String> texts = frame.texts.stream().filter(text -> !toast || text.x() != 30).map(Minecraft.Frame.Text::text).toList();
		String shownToast = toast ? frame.texts.stream().filter(text -> text.x() == 30).map(Minecraft.Frame.Text::text)
				.collect(Collectors.joining(" | ")) : "";
		// An empty toast is never printed, and an unchanged one is not printed twice.
		if (!shownToast.isEmpty() && !shownToast.equals(this.toast)) {
			System.out.println("[toast] " + shownToast);
		}
		this.toast = shownToast;
		if (!String.join(" | ", texts).equals(hud)) {
			hud = String.join(" | ", texts);
			System.out.println("[hud] " + (hud.isEmpty() ? "(nothing)" : hud));
		}
		// Counts the frame's ghost blocks and the boxes drawn in each of the two colours.
		String shown = frame.ghostBlocks() + " ghost blocks, " + frame.boxes(76, 102, 255) + " blue boxes, "
				+ frame.boxes(255, 63, 63) + " red boxes";
		if (!shown.equals(preview)) {
			preview = shown;
			System.out.println("[preview] " + shown);
		}
	}

	/**
	 * "give minecraft:stone 5" gives five stone and "give minecraft:stone" gives one. A malformed
	 * id or a non-numeric count throws and prints the usage.
	 */
	private static ItemStack stack(String[] words) {
		if (words.length == 1) {
			return ItemStack.EMPTY;
		}
		Item item = Objects.requireNonNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1])));
		return new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
	}

	private static BlockPos pos(String[] words) {
		// Each coordinate is parsed as a double and then truncated toward zero.
		return new BlockPos((int) number(words, 1), (int) number(words, 2), (int) number(words, 3));
	}

	private static double number(String[] words, int index) {
		return Double.parseDouble(words[index]);
	}

	/** True for {@code yes}, false for {@code no}; any other word is wrong input. */
	private static boolean choice(String word, String yes, String no) {
		// Throws so that run prints the usage instead of treating a typo as the no choice.
		if (!word.equals(yes) && !word.equals(no)) {
			throw new IllegalArgumentException(word);
		}
		return word.equals(yes);
	}
}
