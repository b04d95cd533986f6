// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** UI_BUTTON_CLICK */
    public static final Holder<SoundEvent> f_12490_ = Holder.direct(of("ui.button.click"));
    public static final SoundEvent f_11713_ = of("block.amethyst_block.chime");
    public static final SoundEvent f_11871_ = of("entity.player.levelup");
    public static final SoundEvent f_12491_ = of("ui.cartography_table.take_result");
    public static final SoundEvent f_12497_ = of("ui.toast.in");
    public static final SoundEvent f_144243_ = of("block.note_block.bass");

    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
