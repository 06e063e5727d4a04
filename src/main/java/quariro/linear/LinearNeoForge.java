/*
 * Connects Linear to NeoForge. The constructor registers the config at once, then adds listeners.
 * On the mod bus they register the player-data attachment and the packets. On the game bus they
 * register commands, pass each server tick to LinearCommon, cancel block right-clicks and copy
 * data onto cloned players. The game logic lives in LinearCommon and LinearState; each listener
 * only passes the event's player, server or dispatcher to them. PLAYER_DATA is the attachment that
 * NeoForgePlatformHelper.getPlayerData reads.
 */
package quariro.linear;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import quariro.linear.build.LinearState;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.platform.NeoForgePlatformHelper;

/** The NeoForge entry point: registers the config, packets, commands, ticks and the player data. */
@Mod(Constants.MOD_ID)
public class LinearNeoForge {

	/** Every player's Linear data, saved with the player. */
	public static final AttachmentType<LinearPlayerData> PLAYER_DATA = AttachmentType.builder(LinearPlayerData::new)
			.serialize(new IAttachmentSerializer<CompoundTag, LinearPlayerData>() {
				// Loading builds a new data object and fills it from the saved tag. write must
				// produce a tag that this method reads back the same, which
				// playerDataSurvivesRejoinAndRespawn checks by comparing tags.
				@Override
				public LinearPlayerData read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider) {
					LinearPlayerData data = new LinearPlayerData();
					data.readNbt(tag);
					return data;
				}

				@Override
				public CompoundTag write(LinearPlayerData data, HolderLookup.Provider provider) {
					return data.toNbt();
				}
			}).build();

	public LinearNeoForge(IEventBus modBus) {
		// Called directly in the constructor rather than from an event, so it runs while the mod
		// is constructed.
		LinearCommon.registerConfig();
		// Registers the same PLAYER_DATA instance under Constants.PLAYER_DATA_ID.
		modBus.addListener(RegisterEvent.class, event -> event.register(NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
				Constants.PLAYER_DATA_ID, () -> PLAYER_DATA));
		modBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
			// Must be set before the two register calls, because NeoForgePlatformHelper's register
			// methods read this static field.
			NeoForgePlatformHelper.registrar = event.registrar("1");
			LinearCommon.registerServerPackets();
			LinearCommon.registerClientPackets();
		});
		NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> LinearCommon.registerCommands(event.getDispatcher()));
		NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> LinearCommon.onServerTick(event.getServer()));
		// Posted on both sides, so neither the client nor the server places a vanilla block while a
		// line is drawn.
		NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> {
			// Cancelling the event stops the block interaction for that click.
			if (LinearCommon.holdsBackUse(event.getEntity())) {
				event.setCanceled(true);
			}
		});
		// Clone fires when a new player entity replaces the old one, as on respawn; copying keeps
		// the Linear data on the new entity.
		NeoForge.EVENT_BUS.addListener(PlayerEvent.Clone.class,
				event -> LinearState.data(event.getEntity()).copyFrom(LinearState.data(event.getOriginal())));
	}
}
