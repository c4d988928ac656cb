/*
 * Hides the held items of selected players by filtering equipment and metadata packets about them.
 * On first use, addPlayer registers this Bukkit listener and a HiddenEquipmentAdapter. It then
 * hides the player's metadata, refreshes equipment, and two ticks later adds the player and entity
 * id to the static lists the adapter reads. Hotbar and hand-swap events for tracked players resend
 * the hotbar and send marked empty main- and off-hand slots to that player. removePlayer and
 * quitting drop entries, while disable removes the packet adapter and clears every player.
 */
package config;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.wrappers.EnumWrappers;

import dev.lone.itemsadder.Main;

import ia.nms.EntityTypeHelpers.MetadataHider;
import ia.nms.equipment.ItemUseHelper;
import ia.nms.network.PacketManager;
import ia.nms.packet.EquipmentPacket;
import ia.util.EventHelper;
import ia.util.PacketSender;
import ia.util.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class EquipmentHider  implements Listener {
    private static EquipmentHider instance;
    private boolean registered;
    /**
     * Shared with HiddenEquipmentAdapter, which checks entityIds; both lists gain and lose a
     * player together.
     */
    static List<Player> players = new ArrayList<>();
    static List<Integer> entityIds = new ArrayList<>();
    private PacketAdapter packetListener;

    public static EquipmentHider getInstance() {
        if(instance == null)
            instance = new EquipmentHider();
        return instance;
    }

    private void register() {
        registered = true;
        EventHelper.registerListener(this, Main.getInstance());
        packetListener = new HiddenEquipmentAdapter(this, new PacketAdapter.AdapterParameteters().plugin(Main.getInstance()).types(PacketType.Play.Server.ENTITY_EQUIPMENT, PacketType.Play.Server.ENTITY_METADATA));
        PacketSender.addPacketListener(packetListener);
    }

    private void unregister() {
        registered = false;
        PacketSender.removePacketListener(packetListener);
    }

    public static void disable() {
        if(instance == null)
            return;
        instance.unregister();
        instance.clearPlayers();
    }

    public void addPlayer(Player p) {
        if(!registered)
            register();
        MetadataHider.getInstance().setHidden(p, true);
        ItemUseHelper.refreshEquipment(p);
        // For these two ticks the entity id is not yet in entityIds, so the adapter lets this
        // player's packets through.
        TaskScheduler.runSyncLater(() -> {
            players.add(p);
            entityIds.add(p.getEntityId());
        }, 2L);
    }

    public void removePlayer(Player p) {
        players.remove(p);
        // The Object cast picks List.remove(Object), removing the Integer value rather than the
        // element at that index.
        entityIds.remove((Object)p.getEntityId());
        MetadataHider.getInstance().setHidden(p, false);
        ItemUseHelper.resendEquipment(p);
    }

    public void clearPlayers() {
        // removePlayer modifies the list, so iterate over a copy
        new ArrayList<>(players).forEach(this::removePlayer);
        players.clear();
    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent e) {
        // Any player joining reapplies hiding for every tracked player.
        for (Player p : players) {
            MetadataHider.getInstance().setHidden(p, true);
            ItemUseHelper.refreshEquipment(p);
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        players.remove(p);
        entityIds.remove((Object)p.getEntityId());
    }

    @EventHandler
    private void onItemHeld(PlayerItemHeldEvent e) {
        onHotbarChanged(e.getPlayer());
    }

    @EventHandler
    private void onSwapHands(PlayerSwapHandItemsEvent e) {
        onHotbarChanged(e.getPlayer());
    }

    private void onHotbarChanged(final Player p) {
        if (!players.contains(p))
            return;
        // Runs two ticks after the event, then hides both hand slots again after resending the
        // hotbar.
        TaskScheduler.runSyncLater(() -> {
            ItemUseHelper.sendHotbar(p, false);
            hideBothSlots(p);
        }, 2L);
    }

    private static void hideBothSlots(Player p) {
        hideSlot(p, EnumWrappers.ItemSlot.MAINHAND);
        hideSlot(p, EnumWrappers.ItemSlot.OFFHAND);
    }

    private static void hideSlot(Player p, EnumWrappers.ItemSlot slot) {
        EquipmentPacket packet = ItemUseHelper.createEquipmentPacket(p, slot, null);

        if(packet == null)
            return;

        // Marks the underlying packet in PacketManager; the adapter lets through equipment packets
        // for which consumePacket returns true instead of cancelling them.
        PacketManager.setMarked((Object) packet.getHandle().getHandle(), true);

        packet.sendTo(p);
    }
}
