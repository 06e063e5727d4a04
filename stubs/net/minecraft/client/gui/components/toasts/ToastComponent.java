// Stand-in for Minecraft 1.21.1's ToastComponent: only what the mod and the stand-in game call.
package net.minecraft.client.gui.components.toasts;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
	private final Minecraft mc;
	private final Map<Toast, Long> added = new LinkedHashMap<>(); // toast -> frame time it was added at
	private long now;

	public ToastComponent(Minecraft mc) { this.mc = mc; }
	public void addToast(Toast toast) { added.put(toast, now); }
	public Minecraft getMinecraft() { return mc; }
	public double getNotificationDisplayTimeMultiplier() { return mc.options.notificationDisplayTime; }

	// Called once a frame; a frame is 50 ms.
	public void render(GuiGraphics graphics) {
		// Renders every toast each frame, while Minecraft queues those that do not fit on screen.
		added.entrySet().removeIf(e -> e.getKey().render(graphics, this, now - e.getValue()) == Toast.Visibility.HIDE);
		now += 50;
	}
}
