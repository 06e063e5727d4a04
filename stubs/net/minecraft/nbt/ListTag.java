// Stand-in for Minecraft 1.21.1's ListTag: only what the mod and the stand-in game call.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted here, while the game's lists refuse them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
}
