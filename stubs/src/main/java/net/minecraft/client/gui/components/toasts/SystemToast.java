// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public final class SystemToast {
    private SystemToast() {
    }

    /** addOrUpdate(toasts, id, title, message) */
    public static void m_94869_(ToastComponent toasts, SystemToastIds id, Component title, Component message) {
        toasts.show(title.getString(), message == null ? "" : message.getString());
    }

    public enum SystemToastIds {
        PERIODIC_NOTIFICATION
    }
}
