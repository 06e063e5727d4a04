package quariro.linear;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quariro.linear.config.LinearClientConfig;
import quariro.linear.config.LinearServerConfig;

/**
 * Static values shared by client and server: the mod identity, the configs, the block tags, and
 * the packet ids.
 */
public class Constants {

	public static final String MOD_ID = "linear";
	public static final String MOD_NAME = "Linear";
	/**
	 * The logger is named after the mod rather than this class, so every class logs under
	 * "Linear".
	 */
	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

	/**
	 * Both configs are created when this class loads. LinearCommon.registerConfig hands these same
	 * instances to the loader.
	 */
	public static final LinearServerConfig SERVER_CONFIG = new LinearServerConfig();
	public static final LinearClientConfig CLIENT_CONFIG = new LinearClientConfig();

	/** Blocks that may never be drawn. */
	public static final TagKey<Item> BLACKLIST = TagKey.create(Registries.ITEM, id("blacklist"));

	/** When the settings use the whitelist, drawing is only allowed with blocks in this tag. */
	public static final TagKey<Item> WHITELIST = TagKey.create(Registries.ITEM, id("whitelist"));

	/** The id of every player's Linear data. */
	public static final ResourceLocation PLAYER_DATA_ID = id("player_data");

	/**
	 * The client and the server must both resolve these ids to the same path, or neither side will
	 * recognise the other's packets.
	 */
	public static final ResourceLocation PACKET_ID_BUILD_LINE = id("build_line");
	public static final ResourceLocation PACKET_ID_SET_MODE = id("set_mode");
	public static final ResourceLocation PACKET_ID_SET_BUILDING = id("set_building");
	public static final ResourceLocation PACKET_ID_SYNC_STATE = id("sync_state");
	public static final ResourceLocation PACKET_ID_MODE_UNLOCKED = id("mode_unlocked");

	/** A resource location in Linear's namespace. */
	public static ResourceLocation id(String path) {
		// Throws if the path has characters that ResourceLocation rejects, such as uppercase
		// letters.
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}
}
