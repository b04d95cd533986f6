/*
 * Client-only Forge event handlers. At the end of each client tick, activations of the two
 * progression keybindings become screen-open requests sent through
 * NetworkHandler.requestOpenScreen. When the world-creation screen initializes, a button is added
 * that shows the persisted progression toggle and flips it on click.
 */
package fr.zenrotra.progression.client;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.client.widget.StyledButton;
import fr.zenrotra.progression.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ModConstants.MODID, value = Dist.CLIENT)
public final class ClientForgeEvents {
    private ClientForgeEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the keys are polled once per tick rather than in both
        // phases.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The loop sends one request for each time m_90859_ returns true within this tick.
        while (ClientKeyMappings.OPEN_MAIN.m_90859_()) {
            NetworkHandler.requestOpenScreen("main");
        }
        while (ClientKeyMappings.OPEN_TIERS.m_90859_()) {
            NetworkHandler.requestOpenScreen("tiers");
        }
    }

    @SubscribeEvent
    public static void onWorldCreationInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof CreateWorldScreen)) {
            return;
        }

        int width = 230;
        int height = 20;
        int screenHeight = Minecraft.m_91087_().m_91268_().m_85446_();
        int x = 8;
        // The button sits 8 pixels from the left and 52 above the bottom edge, clamped to at least
        // 8 from the top: with screenHeight 240, y is 188; with 50, the clamp gives 8.
        int y = Math.max(8, screenHeight - 52);

        Button button = StyledButton.of(
            x,
            y,
            width,
            height,
            toggleLabel(WorldCreationProgressionToggle.currentValue()),
            b -> b.m_93666_(toggleLabel(WorldCreationProgressionToggle.toggleAndPersist())),
            StyledButton.Tone.DANGER
        );
        event.addListener(button);
    }

    private static Component toggleLabel(boolean enabled) {
        Component state = UiText.tr(
            enabled ? "screen.zenrotra.worldcreate.state.enabled" : "screen.zenrotra.worldcreate.state.disabled"
        );
        return UiText.tr("screen.zenrotra.worldcreate.progression_toggle", state);
    }
}
