/*
 * Connects server events to the progression manager in two ways. Interaction events, such as item
 * use, entity and block clicks, placing, crafting, smelting and opening menus, take the namespace
 * of the item, block or menu involved and pass it to denyIfLocked. When that namespace belongs to
 * a mod the player has not unlocked, the action is cancelled or cut short. Gameplay events, such
 * as mining, pickups, kills, advancements, crafting, smelting and block clicks, become
 * ProgressTrigger values of a type string, an id and an amount, which are handed to handleTrigger.
 */
package fr.zenrotra.progression.events;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.core.UnlockableModDefinition;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.progression.ProgressTrigger;
import fr.zenrotra.progression.progression.ProgressionManager;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ModConstants.MODID)
public final class ServerEventHandler {
    private ServerEventHandler() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ProgressionManager.getInstance().initializeForServer(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The reset check runs before syncPlayer, so whatever it changes is already in place when
        // the player is synced.
        ProgressionManager.getInstance().resetIfNeeded(player.m_284548_().m_7654_());
        ProgressionManager.getInstance().syncPlayer(player, "none");
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only the held item's namespace is checked, and a cancelled event also reports FAIL as
        // its result.
        String namespace = namespace(event.getItemStack());
        if (denyIfLocked(player, namespace)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String namespace = namespace(event.getItemStack());
        if (denyIfLocked(player, namespace)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The block is read from the level at the clicked position, not taken from the held item.
        var blockState = player.m_9236_().m_8055_(event.getPos());
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(blockState.m_60734_());
        if (blockId != null) {
            // The trigger fires before the lock check, so clicking a locked block still counts
            // toward BLOCK_INTERACTED tasks.
            ProgressionManager.getInstance().handleTrigger(player, new ProgressTrigger("BLOCK_INTERACTED", blockId.toString(), 1));
            if (denyIfLocked(player, blockId.m_135827_())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
                // Returning here keeps a locked block from also testing the held item, so the
                // player gets one locked message per click.
                return;
            }
        }
        // When the block is allowed or has no id, the held item can still deny the click.
        String itemNamespace = namespace(event.getItemStack());
        if (denyIfLocked(player, itemNamespace)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String namespace = namespace(event.getItem());
        if (denyIfLocked(player, namespace)) {
            // This event is only cancelled, and no cancellation result is set.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The placed block's namespace decides here, not the held item's.
        String namespace = namespace(event.getPlacedBlock());
        if (denyIfLocked(player, namespace)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        // Breaking is never denied here; it only feeds BLOCK_MINED with an amount of 1.
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(event.getState().m_60734_());
        if (blockId != null) {
            ProgressionManager.getInstance().handleTrigger(player, new ProgressTrigger("BLOCK_MINED", blockId.toString(), 1));
        }
    }

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItem().m_32055_();
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (itemId == null) {
            return;
        }
        // The stack count is used with a floor of 1: a stack of 16 gives 16, and a count of 0
        // gives 1.
        int amount = Math.max(1, stack.m_41613_());
        ProgressionManager.getInstance().handleTrigger(player, new ProgressTrigger("ITEM_OBTAINED", itemId.toString(), amount));
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        // Only deaths whose damage source yields a ServerPlayer count, so other killers, or no
        // killer, are ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }
        EntityType<?> type = event.getEntity().m_6095_();
        ResourceLocation mobId = BuiltInRegistries.f_256780_.m_7981_(type);
        if (mobId != null) {
            ProgressionManager.getInstance().handleTrigger(player, new ProgressTrigger("MOB_KILLED", mobId.toString(), 1));
        }
    }

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String advancementId = event.getAdvancement().m_138327_().toString();
        // Every advancement event for a server player fires a trigger, using the advancement's id
        // as text.
        ProgressionManager.getInstance().handleTrigger(player, new ProgressTrigger("ADVANCEMENT", advancementId, 1));
    }

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Returns early when the level's f_46443_ flag is set, as well as for players that are not
        // server players.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().f_46443_) {
            return;
        }

        ItemStack crafted = event.getCrafting();
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(crafted.m_41720_());
        if (itemId == null) {
            return;
        }

        // A locked result ends the handler here, so crafting an item from a locked mod never
        // counts toward ITEM_CRAFTED. The inventory and menu calls run after the locked message
        // has been sent.
        if (denyIfLocked(player, itemId.m_135827_())) {
            player.m_150109_().m_36057_(crafted);
            player.f_36095_.m_38946_();
            return;
        }

        // The count is passed as read, without the floor of 1 used for pickups.
        ProgressionManager.getInstance().handleTrigger(
                player,
                new ProgressTrigger("ITEM_CRAFTED", itemId.toString(), crafted.m_41613_()));
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().f_46443_) {
            return;
        }

        ItemStack smelted = event.getSmelting();
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(smelted.m_41720_());
        if (itemId == null) {
            return;
        }

        if (denyIfLocked(player, itemId.m_135827_())) {
            player.m_150109_().m_36057_(smelted);
            player.f_36095_.m_38946_();
            return;
        }

        // Smelted output is reported as ITEM_OBTAINED, the same type as pickups, so tasks of that
        // type count both.
        ProgressionManager.getInstance().handleTrigger(
                player,
                new ProgressTrigger("ITEM_OBTAINED", itemId.toString(), smelted.m_41613_()));
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The id comes from the menu's type, so all menus of one type are treated alike.
        ResourceLocation menuId = BuiltInRegistries.f_256818_.m_7981_(event.getContainer().m_6772_());
        if (menuId == null) {
            return;
        }

        // Menus from the minecraft, forge and zenrotra namespaces always stay open.
        if (isWhitelistedNamespace(menuId.m_135827_())) {
            return;
        }

        // The open is not cancelled; when the namespace is locked, m_6915_ is called on the player
        // after the message is sent.
        if (denyIfLocked(player, menuId.m_135827_())) {
            player.m_6915_();
        }
    }

    private static boolean denyIfLocked(ServerPlayer player, String namespace) {
        // With progression turned off, nothing is denied and no message is sent.
        if (!ProgressionManager.getInstance().isProgressionEnabled()) {
            return false;
        }
        if (namespace == null || isWhitelistedNamespace(namespace)) {
            return false;
        }

        // An empty Optional means the namespace is not tied to a mod that is still locked for this
        // player, so the action is allowed.
        Optional<UnlockableModDefinition> modDefinition = ProgressionManager.getInstance().lockedDefinitionByNamespace(player, namespace);
        if (modDefinition.isEmpty()) {
            return false;
        }

        UnlockableModDefinition locked = modDefinition.get();
        // The message is sent on every denial, so repeated attempts on a locked item send it each
        // time.
        NetworkHandler.sendLockedMessage(
                player,
                locked.displayName(),
                locked.lockedMessageFr(),
                locked.lockedMessageEn());
        return true;
    }

    private static boolean isWhitelistedNamespace(String namespace) {
        // The strings are compared exactly, so only these three namespaces are exempt.
        return "minecraft".equals(namespace) || "forge".equals(namespace) || ModConstants.MODID.equals(namespace);
    }

    private static String namespace(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // An item with no id yields an empty namespace rather than null, and the block variant
        // below does the same.
        return id == null ? "" : id.m_135827_();
    }

    private static String namespace(BlockState blockState) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(blockState.m_60734_());
        return id == null ? "" : id.m_135827_();
    }
}
