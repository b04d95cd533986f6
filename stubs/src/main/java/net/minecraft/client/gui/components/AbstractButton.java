// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress();
    }

    /** renderString: the message centred in the bounds. */
    protected void m_280139_(GuiGraphics graphics, Font font, int color) {
        // Draws the whole message centred with no clipping, unlike Minecraft, which scrolls a
        // message too wide for the button.
        graphics.m_280653_(font, getMessage(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - font.f_92716_) / 2, color);
    }
}
