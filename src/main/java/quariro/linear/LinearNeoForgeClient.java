/*
 * Registers the client-only parts. The key mappings in KeybindManager.ALL go on the mod bus. On
 * the game bus, each client tick goes to LinearInput, the world preview is drawn at one render
 * stage, and the HUD is drawn after the GUI. Each listener only passes the current Minecraft
 * instance, pose stack and camera, or GUI graphics on to those classes.
 */
package quariro.linear;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import quariro.linear.client.LinePreview;
import quariro.linear.client.LinearInput;
import quariro.linear.client.ModeHud;
import quariro.linear.client.keybinds.KeybindManager;

/** The NeoForge client entry point: key bindings, input, the preview and the HUD. */
@Mod(value = Constants.MOD_ID, dist = Dist.CLIENT)
public class LinearNeoForgeClient {

	public LinearNeoForgeClient(IEventBus modBus) {
		modBus.addListener(RegisterKeyMappingsEvent.class, event -> KeybindManager.ALL.forEach(event::register));
		NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> LinearInput.onClientTick(Minecraft.getInstance()));
		NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
			// The event fires for every stage of a frame, so the preview is drawn only once, after
			// translucent blocks.
			if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
				LinePreview.render(event.getPoseStack(), event.getCamera());
			}
		});
		// Post runs after the vanilla GUI has drawn, so the mode HUD sits on top of it.
		NeoForge.EVENT_BUS.addListener(RenderGuiEvent.Post.class, event -> ModeHud.render(event.getGuiGraphics()));
	}
}
