/*
 * Advancement-style toast announcing that a build mode was unlocked. It draws the background
 * sprite, a yellow title, the mode's translated name and a brick icon, then reports itself hidden
 * after five seconds scaled by the notification display time multiplier.
 */
package quariro.linear.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import quariro.linear.build.BuildMode;

public class ModeUnlockedToast implements Toast {
    private final BuildMode mode;

    private static final ResourceLocation BACKGROUND = ResourceLocation.withDefaultNamespace("toast/advancement");
    private static final long DURATION_MS = 5000;
    /**
     * One shared stack, so every mode shows the same icon.
     */
    private static final ItemStack ICON = new ItemStack(Items.BRICKS);

    public ModeUnlockedToast(BuildMode mode) {
        this.mode = mode;
    }

    @Override
    public Visibility render(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        guiGraphics.blitSprite(BACKGROUND, 0, 0, this.width(), this.height());

        guiGraphics.drawString(toastComponent.getMinecraft().font, Component.translatable("linear.toast.unlocked"), 30, 7, 0xFFFF00, false);
        guiGraphics.drawString(toastComponent.getMinecraft().font, Component.translatable(mode.translationKey()), 30, 18, 0xFFFFFF, false);

        guiGraphics.renderFakeItem(ICON, 8, 8);

        // With a multiplier of 2.0 the toast stays visible until 10000 ms have passed.
        return timeSinceLastVisible >= DURATION_MS * toastComponent.getNotificationDisplayTimeMultiplier() ? Visibility.HIDE : Visibility.SHOW;
    }
}
