// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A rectangle on a screen that draws itself and can be clicked. */
public abstract class AbstractWidget {
    /** active: an inactive widget ignores clicks. */
    public boolean f_93623_ = true;
    /** alpha */
    public float f_93625_ = 1.0F;
    /** width */
    public int f_93618_;
    /** height */
    public int f_93619_;
    private final int x;
    private final int y;
    private Component message;
    private boolean hovered;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** isHoveredOrFocused (there is no keyboard focus here) */
    public boolean m_198029_() {
        return hovered;
    }

    /** Updates the hover state from the mouse, then draws the widget. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hovered = isMouseOver(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget: nothing unless a subclass draws. */
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** Launcher member. */
    public Component getMessage() {
        return message;
    }

    /** Launcher member. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /** Launcher member: true, after onClick, when the widget is active and the point is inside. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }
}
