/*
 * Turns the client's key presses into line-building actions once per tick. Mode-switch and
 * building-toggle clicks change LinearState.Client right away, are sent to the server by packet,
 * and show an action-bar message. After that, the use key drives a drag: a fresh press starts one
 * at the targeted cell, and releasing it sends the start and end to the server as a build request.
 * The wasUseDown field carries the key state from one tick to the next, and keys are always
 * handled before the drag in each tick.
 */
package quariro.linear.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

import quariro.linear.LinearCommon;
import quariro.linear.build.BlockSource;
import quariro.linear.build.BuildMode;
import quariro.linear.build.LineBuilder;
import quariro.linear.build.LinearState;
import quariro.linear.client.keybinds.KeybindManager;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.serverbound.ServerboundBuildLinePacket;
import quariro.linear.networking.serverbound.ServerboundSetBuildingPacket;
import quariro.linear.networking.serverbound.ServerboundSetModePacket;
import quariro.linear.platform.Services;

public final class LinearInput {
    private LinearInput() {
    }

    /** Last tick's use-key state, for detecting the press edge that starts a line. */
    private static boolean wasUseDown;

    /**
     * Without a player or level, the client state and the edge flag are cleared, so a drag, mode
     * or settings from one world never carry into the next.
     */
    public static void onClientTick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            LinearState.Client.reset();
            wasUseDown = false;
            return;
        }
        handleKeys(player);
        handleDrag(mc, player);
    }

    private static void handleKeys(LocalPlayer player) {
        // Cycle through the modes the settings allow.
        while (KeybindManager.SWITCH_MODE.consumeClick()) {
            BuildMode mode = LinearState.Client.mode.next(LinearState.Client.settings().modes());
            if (mode == LinearState.Client.mode) {
                continue; // no other mode to switch to
            }
            LinearState.Client.mode = mode;
            // The client copy is updated before the packet is sent, so the preview and HUD use the
            // new mode on the same tick.
            Services.PLATFORM.sendPacketToServer(new ServerboundSetModePacket(mode));
            player.displayClientMessage(
                    Component.translatable("linear.message.mode", Component.translatable(mode.translationKey())), true);
        }

        // Each queued click flips the flag and sends its own packet, so two clicks in one tick end
        // where they began but still send two packets.
        while (KeybindManager.TOGGLE_BUILDING.consumeClick()) {
            LinearState.Client.building = !LinearState.Client.building;
            Services.PLATFORM.sendPacketToServer(new ServerboundSetBuildingPacket(LinearState.Client.building));
            player.displayClientMessage(Component.translatable(LinearState.Client.building
                    ? "linear.message.on" : "linear.message.off"), true);
        }
    }

    private static void handleDrag(Minecraft mc, LocalPlayer player) {
        boolean useDown = mc.options.keyUse.isDown();
        // The hand that started the line must stay the drawing hand for the whole drag.
        InteractionHand hand = BlockSource.drawingHand(player);
        boolean activate = mc.screen == null && LinearCommon.holdsBackUse(player);

        LinearSettings settings = LinearState.Client.settings();
        LinearState.Drag drag = LinearState.Client.drag;
        if (drag == null) {
            // The edge test means use must be pressed on this tick, so holding it from before (or
            // into a screen) never starts a line.
            if (activate && useDown && !wasUseDown) {
                // Mid-air is passed as false here, so a line always starts on a block hit, and
                // with no block in reach no drag begins.
                BlockHitResult start = LineBuilder.target(player, settings.reach(player), false);
                if (start != null) {
                    LinearState.Client.drag = new LinearState.Drag(
                            start.getBlockPos(), hand, start.getDirection(), LineBuilder.hitOffset(start));
                }
            }
        } else if (activate && hand == drag.hand()) {
            if (!useDown) {
                // The end may be mid-air when the settings allow it. If nothing is in reach, the
                // drag is still cleared but no packet is sent.
                BlockHitResult end = LineBuilder.target(player, settings.reach(player), settings.midair(player));
                if (end != null) {
                    Services.PLATFORM.sendPacketToServer(new ServerboundBuildLinePacket(
                            drag.start(), end.getBlockPos(), drag.hand(), drag.face(), drag.hitOffset()));
                    // The swing is only local; the server swings again only when at least one
                    // block was placed.
                    player.swing(drag.hand());
                }
                LinearState.Client.drag = null;
            }
        } else {
            // A screen opened, or the drawing hand changed: the line is abandoned.
            LinearState.Client.drag = null;
        }
        // This runs on every branch, so an abandoned drag cannot leave a stale press edge behind.
        wasUseDown = useDown;
    }
}
