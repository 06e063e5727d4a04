// Stand-in for Minecraft 1.21.1's Toast: only what the mod and the stand-in game call.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {
	Visibility render(GuiGraphics graphics, ToastComponent toasts, long timeSinceLastVisible);
	default int width() { return 160; }
	default int height() { return 32; }

	enum Visibility { SHOW, HIDE }
}
