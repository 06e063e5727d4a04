// Stand-in for Minecraft 1.21.1's Items: only what the mod and the stand-in game call.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = register("air", new Item());
	public static final Item STONE = register("stone", new BlockItem(Blocks.STONE));
	public static final Item BRICKS = register("bricks", new BlockItem(Blocks.BRICKS));
	public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(Blocks.OAK_PLANKS));
	public static final Item SHORT_GRASS = register("short_grass", new BlockItem(Blocks.SHORT_GRASS));
	public static final Item STICK = register("stick", new Item());

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
	}
}
