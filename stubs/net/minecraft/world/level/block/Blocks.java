// Stand-in for Minecraft 1.21.1's Blocks: only what the mod and the stand-in game call.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
	public static final Block AIR = register("air", new Block(SoundType.STONE, true));
	public static final Block STONE = register("stone", new Block(SoundType.STONE, false));
	public static final Block BRICKS = register("bricks", new Block(SoundType.STONE, false));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(SoundType.WOOD, false));
	public static final Block SHORT_GRASS = register("short_grass", new Block(SoundType.GRASS, true));

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
