// Stand-in for Minecraft 1.21.1's GuiGraphics: only what the mod and the stand-in game call.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Minecraft.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Records what is drawn into the current frame.
public class GuiGraphics {
	private final Minecraft mc;

	public GuiGraphics(Minecraft mc) { this.mc = mc; }
	/**
	 * Fixed size, while Minecraft derives it from the window and GUI scale.
	 */
	public int guiWidth() { return 427; }
	public int guiHeight() { return 240; }

	// Answers the x after the text; most glyphs are 6 px wide.
	public int drawString(Font font, String text, int x, int y, int color) {
		mc.frame.texts.add(new Frame.Text(text, x, y, color));
		return x + text.length() * 6;
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text.getString(), x, y, color);
	}

	/**
	 * Ignores the shadow flag, which Minecraft honours.
	 */
	public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
		return drawString(font, text.getString(), x, y, color);
	}

	public void renderItem(ItemStack stack, int x, int y) { mc.frame.items.add(new Frame.ItemDrawn(stack, x, y)); }
	public void renderFakeItem(ItemStack stack, int x, int y) { renderItem(stack, x, y); }

	public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
		mc.frame.sprites.add(new Frame.Sprite(sprite, x, y, width, height));
	}
}
