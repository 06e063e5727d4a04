/*
 * Draws two HUD elements each frame unless the GUI is hidden or there is no player. The first is
 * the supply counter beside the crosshair, which reads what LinePreview.counter() left from the
 * last preview render. The second is a two-line indicator of the client's mode and building state,
 * placed at an offset from the bottom-left set in the config.
 */
package quariro.linear.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import quariro.linear.Constants;
import quariro.linear.build.BlockSource;
import quariro.linear.build.LinearState;
import quariro.linear.config.LinearClientConfig;

public final class ModeHud {
    private ModeHud() {
    }

    public static void render(GuiGraphics graphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) {
            return;
        }
        renderCounter(graphics, mc);
        renderIndicator(graphics, mc);
    }

    /**
     * Block icon and count at the crosshair. Shown only while a line is being
     * dragged; red when the line will not be built completely.
     */
    private static void renderCounter(GuiGraphics graphics, Minecraft mc) {
        LinePreview.Counter counter = LinePreview.counter();
        if (counter == null || mc.screen != null) {
            return;
        }
        // With a 320×240 GUI, the 16-pixel icon is drawn at (166, 112), centred on the crosshair
        // row. The text starts 18 pixels further right, at x=184, and at y=120−9/2=116 for a line
        // height of 9.
        int x = graphics.guiWidth() / 2 + 6;
        int y = graphics.guiHeight() / 2;
        graphics.renderItem(counter.icon(), x, y - 8);
        graphics.drawString(mc.font, "x " + counter.count(), x + 18, y - mc.font.lineHeight / 2,
                counter.incomplete() ? 0xFF5555 : 0xFFFFFF);
    }

    private static void renderIndicator(GuiGraphics graphics, Minecraft mc) {
        // Mode and building state, shown while a hand can draw a line, unless
        // disabled in the config or the chat is open.
        LocalPlayer player = mc.player;
        LinearClientConfig.Display display = Constants.CLIENT_CONFIG.display;
        if (display.hideIndicator || BlockSource.drawingHand(player) == null
                || mc.screen instanceof ChatScreen) {
            return;
        }
        Font font = mc.font;
        boolean building = LinearState.Client.building;
        Component mode = Component.translatable("linear.hud.mode",
                Component.translatable(LinearState.Client.mode.translationKey()));
        Component state = Component.translatable("linear.hud.building",
                Component.translatable(building ? "linear.hud.on" : "linear.hud.off")
                        .withStyle(building ? ChatFormatting.GREEN : ChatFormatting.RED));

        int x = display.indicatorX;
        // indicatorY is measured from the bottom edge to the bottom of both lines, which take two
        // line heights plus a 2-pixel gap. For example, 240−10−(9·2+2)=210, and the second line
        // sits at 221.
        int y = graphics.guiHeight() - display.indicatorY - (font.lineHeight * 2 + 2);
        // The mode line is greyed out while building is switched off.
        graphics.drawString(font, mode, x, y, building ? 0xFFFFFF : 0xA0A0A0);
        graphics.drawString(font, state, x, y + font.lineHeight + 2, 0xFFFFFF);
    }
}
