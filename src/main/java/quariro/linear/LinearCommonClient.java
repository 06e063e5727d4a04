/*
 * Client helpers: getPlayer returns the local player, which may be null, and showModeUnlocked
 * queues a toast announcing a build mode the player has unlocked.
 */
package quariro.linear;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

import quariro.linear.build.BuildMode;
import quariro.linear.client.ModeUnlockedToast;

/** Client-side helpers shared by every loader. */
public class LinearCommonClient {

	public static @Nullable LocalPlayer getPlayer() {
		return Minecraft.getInstance().player;
	}

	public static void showModeUnlocked(BuildMode mode) {
		Minecraft.getInstance().getToasts().addToast(new ModeUnlockedToast(mode));
	}
}
