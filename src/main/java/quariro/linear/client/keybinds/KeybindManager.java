/*
 * Declares the mod's two key mappings, with G and V as their default keys, under one shared
 * category key, and gathers both in an immutable list so they can be handled together.
 */
package quariro.linear.client.keybinds;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public class KeybindManager
{

    public static final String CATEGORY = "key.linear.category";

    public static final KeyMapping SWITCH_MODE = new KeyMapping("key.linear.switch_mode", InputConstants.KEY_G, CATEGORY);
    public static final KeyMapping TOGGLE_BUILDING = new KeyMapping("key.linear.toggle_building", InputConstants.KEY_V, CATEGORY);

    public static final List<KeyMapping> ALL = List.of(
            SWITCH_MODE,
            TOGGLE_BUILDING);
}
