// Stand-in for Minecraft 1.21.1's Options: only what the mod and the stand-in game call.
package net.minecraft.client;

import java.util.*;

public class Options {
	public final KeyMapping keyUse = new KeyMapping("key.use", 1, "key.categories.gameplay");
	public boolean hideGui;
	/**
	 * A plain double here, while Minecraft wraps this setting in an OptionInstance.
	 */
	public double notificationDisplayTime = 1.0;
	public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUse));
}
