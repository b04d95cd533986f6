// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each sound here is a bare object with no id, unlike Minecraft.
 */
public final class SoundEvents {
    /** UI_BUTTON_CLICK */
    public static final Holder<SoundEvent> f_12490_ = Holder.direct(new SoundEvent());
    public static final SoundEvent f_11713_ = new SoundEvent();
    public static final SoundEvent f_11871_ = new SoundEvent();
    public static final SoundEvent f_12491_ = new SoundEvent();
    public static final SoundEvent f_12497_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();

    private SoundEvents() {
    }
}
