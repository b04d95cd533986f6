// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** A named key binding; only registered mappings hear key presses. */
public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new CopyOnWriteArrayList<>();

    private final int keyCode;
    private final AtomicInteger clickCount = new AtomicInteger();

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** consumeClick: true once for each press not yet consumed. */
    public boolean m_90859_() {
        return clickCount.getAndUpdate(count -> count > 0 ? count - 1 : 0) > 0;
    }

    /** Adds the mapping to the registered ones (once); used by RegisterKeyMappingsEvent. */
    public static void addRegistered(KeyMapping mapping) {
        if (!REGISTERED.contains(mapping)) {
            REGISTERED.add(mapping);
        }
    }

    /** Launcher member: one press of the key on every registered mapping bound to it. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount.incrementAndGet();
            }
        }
    }
}
