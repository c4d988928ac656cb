// Stand-in for CraftBukkit 1.19.2's player: a client that joined by a console line. Its handle is a server
// player in the world, with a connection; what the client is sent (messages, sounds, packets) is printed
// behind its name.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.NetworkManager;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryView;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private GameMode gameMode = GameMode.SURVIVAL;
    /** The player's own 2x2 crafting grid, the window open when no other is. */
    private final CraftInventoryCrafting crafting = new CraftInventoryCrafting(this, InventoryType.CRAFTING, "Crafting");
    private CraftInventoryView view = new CraftInventoryView(this, crafting);
    private ItemStack cursor;
    private int containerCounter;
    private boolean sneaking;

    public CraftPlayer(CraftServer server, String name, CraftWorld world) {
        super(new EntityPlayer(world.getHandle()));
        this.server = server;
        this.name = name;
        EntityPlayer handle = getHandle();
        handle.setUniqueID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        Location spawn = world.getSpawnLocation();
        handle.a(spawn.getX(), spawn.getY(), spawn.getZ(), spawn.getYaw(), spawn.getPitch());
        handle.b = new PlayerConnection(new NetworkManager(this::received), handle);
        world.getHandle().addFreshEntity(handle);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    /** The packets that reached the client (packet objects, or the bytes of raw writes). */
    public List<Object> getReceivedPackets() {
        return getHandle().b.b.getReceived();
    }

    /** The client asks to respawn after its death: full health again, and the respawn event. */
    public void respawn() {
        health = getMaxHealth();
        server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerRespawnEvent(this));
    }

    /** The client leaves: the player is out of the world and its connection closed. */
    public void disconnect() {
        getHandle().W().removeEntity(getHandle());
        getHandle().b.b.close();
    }

    private void received(Object packet) {
        server.print("[" + name + "] (packet " + describe(packet) + ")");
    }

    /** The packet's class and fields, e.g. PacketPlayOutAbilities{flying=true, ...}. */
    static String describe(Object packet) {
        if (packet instanceof byte[] bytes) {
            return "raw, " + bytes.length + " bytes";
        }
        try {
            if (packet.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                return packet.toString();
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        List<String> fields = new ArrayList<>();
        for (Field field : packet.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !field.trySetAccessible()) {
                continue;
            }
            try {
                Object value = field.get(packet);
                fields.add(field.getName() + "=" + (value instanceof int[] ints ? Arrays.toString(ints) : value));
            } catch (IllegalAccessException e) {
                fields.add(field.getName() + "=?");
            }
        }
        return fields.isEmpty() ? packet.toString() : packet.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /**
     * Opens the window of the inventory, closing the one open before (but the player's own grid): the window gets the
     * next id (1 to 100) and the client the open-window packet with the title.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (view.getTopInventory() != crafting) {
            closeInventory();
        }
        view = new CraftInventoryView(this, inventory);
        server.print("[" + name + "] (window " + view.getTitle() + ")");
        containerCounter = containerCounter % 100 + 1;
        getHandle().bU = new net.minecraft.world.inventory.Container(containerCounter, new net.minecraft.world.inventory.Containers<>());
        getHandle().b.a(new net.minecraft.network.protocol.game.PacketPlayOutOpenWindow(containerCounter, getHandle().bU.a(),
                net.minecraft.network.chat.IChatMutableComponent.a(new net.minecraft.network.chat.contents.LiteralContents(view.getTitle()))));
        return view;
    }

    /** Closes the open window: InventoryCloseEvent, then what is left in a crafting grid goes back to the player. */
    @Override
    public void closeInventory() {
        server.getPluginManager().callEvent(new InventoryCloseEvent(view, this));
        if (view.getTopInventory() instanceof CraftingInventory grid) {
            for (ItemStack item : grid.getMatrix()) {
                if (item != null) {
                    inventory.addItem(item);
                }
            }
            grid.setMatrix(new ItemStack[grid.getMatrix().length]);
        }
        view = new CraftInventoryView(this, crafting);
        getHandle().bU = new net.minecraft.world.inventory.Container(0, null);
    }

    /**
     * The client clicks a raw slot of the open window (see CraftInventoryView): InventoryClickEvent, then, unless it
     * was cancelled, what the click does. A left click takes a crafting result onto the cursor (the grid gives one
     * of each ingredient) or swaps the cursor with the slot; a shift click moves a result or an item to the other
     * inventory.
     */
    public void click(int rawSlot, ClickType click) {
        Inventory clicked = view.getInventory(rawSlot);
        int slot = view.convertSlot(rawSlot);
        InventoryType.SlotType slotType = view.getSlotType(rawSlot);
        boolean shift = click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
        InventoryClickEvent event = new InventoryClickEvent(view, this, slotType, rawSlot, slot, clicked, click,
                shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : InventoryAction.PICKUP_ALL, -1, clicked.getItem(slot), getItemOnCursor());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        ItemStack item = clicked.getItem(slot);
        if (slotType == InventoryType.SlotType.RESULT) {
            CraftingInventory grid = (CraftingInventory) clicked;
            if (item == null || (cursor != null && (shift || !cursor.isSimilar(item) || cursor.getAmount() + item.getAmount() > item.getMaxStackSize()))) {
                return;
            }
            if (shift) {
                inventory.addItem(item);
            } else if (cursor == null) {
                cursor = item.clone();
            } else {
                cursor.setAmount(cursor.getAmount() + item.getAmount());
            }
            ItemStack[] matrix = grid.getMatrix();
            for (ItemStack ingredient : matrix) {
                if (ingredient != null) {
                    ingredient.setAmount(ingredient.getAmount() - 1);
                }
            }
            grid.setMatrix(matrix);
        } else if (shift) {
            if (item != null) {
                clicked.setItem(slot, null);
                (clicked == inventory ? view.getTopInventory() : inventory).addItem(item);
            }
        } else {
            ItemStack put = cursor;
            cursor = item;
            clicked.setItem(slot, put);
        }
    }

    /**
     * The client types a name into the open anvil: the result is a copy of the first input with that name, which the
     * listeners of PrepareAnvilEvent see before it goes into the result slot.
     */
    public void renameInAnvil(String name) {
        Inventory anvil = view.getTopInventory();
        ItemStack result = anvil.getItem(0) == null ? null : anvil.getItem(0).clone();
        if (result != null) {
            org.bukkit.inventory.meta.ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(name);
            result.setItemMeta(meta);
        }
        server.getPluginManager().callEvent(new org.bukkit.event.inventory.PrepareAnvilEvent(view, result));
        anvil.setItem(2, result);
    }

    /**
     * The client right-clicks the block's face with the main hand: PlayerInteractEvent, which the listeners act on.
     * Then, unless the event denies the item or the block is used instead (an interactable one, not sneaking), a
     * block item is placed in the air against the face: BlockPlaceEvent, whose cancelling takes the block back; out
     * of creative the placing uses one item.
     */
    public org.bukkit.event.player.PlayerInteractEvent rightClickBlock(org.bukkit.block.Block block, org.bukkit.block.BlockFace face) {
        ItemStack hand = inventory.getItemInMainHand();
        org.bukkit.event.player.PlayerInteractEvent event = new org.bukkit.event.player.PlayerInteractEvent(this,
                org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK, hand, block, face, org.bukkit.inventory.EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
        org.bukkit.block.Block placed = block.getRelative(face);
        if (event.useItemInHand() == org.bukkit.event.Event.Result.DENY || !hand.getType().isBlock() || hand.getType().isAir()
                || (block.getType().isInteractable() && !sneaking) || !placed.getType().isAir()) {
            return event;
        }
        org.bukkit.block.BlockState replaced = placed.getState();
        placed.setType(hand.getType());
        org.bukkit.event.block.BlockPlaceEvent place = new org.bukkit.event.block.BlockPlaceEvent(placed, replaced, block, hand, this, true,
                org.bukkit.inventory.EquipmentSlot.HAND);
        server.getPluginManager().callEvent(place);
        if (place.isCancelled()) {
            placed.setType(replaced.getType());
        } else if (gameMode != GameMode.CREATIVE) {
            hand.setAmount(hand.getAmount() - 1);
        }
        return event;
    }

    /** The client starts hitting the block: PlayerInteractEvent and a swing; in creative the block breaks at once. */
    public void leftClickBlock(org.bukkit.block.Block block, org.bukkit.block.BlockFace face) {
        server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerInteractEvent(this,
                org.bukkit.event.block.Action.LEFT_CLICK_BLOCK, inventory.getItemInMainHand(), block, face, org.bukkit.inventory.EquipmentSlot.HAND));
        swing();
        if (gameMode == GameMode.CREATIVE) {
            breakBlock(block);
        }
    }

    /**
     * The client hits the entity: EntityDamageByEntityEvent; unless it is cancelled, a living entity takes the damage,
     * and a player whose hit kills it is its killer.
     */
    public void attack(org.bukkit.entity.Entity target, double damage) {
        org.bukkit.event.entity.EntityDamageByEntityEvent event = new org.bukkit.event.entity.EntityDamageByEntityEvent(this,
                target, org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && target instanceof CraftLivingEntity living) {
            living.damage(event.getFinalDamage(), this);
        }
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    /** The client starts or stops sneaking. */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** The client swings its arm (it does every tick while it digs). */
    public void swing() {
        server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerAnimationEvent(this, org.bukkit.event.player.PlayerAnimationType.ARM_SWING));
    }

    /**
     * The client has dug the block out: BlockBreakEvent; unless it is cancelled the block turns into air and, out of
     * creative and if the event lets it, drops itself.
     */
    public void breakBlock(org.bukkit.block.Block block) {
        org.bukkit.event.block.BlockBreakEvent event = new org.bukkit.event.block.BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        Material type = block.getType();
        block.setType(Material.AIR);
        if (gameMode != GameMode.CREATIVE && event.isDropItems()) {
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
        }
    }

    /** The client sends the server a packet (e.g. a recipe book click): it passes the connection's handlers. */
    public void sendToServer(Object packet) {
        getHandle().b.b.m.pipeline().fireChannelRead(packet);
    }

    @Override
    public boolean canSee(Player player) {
        return true;
    }

    @Override
    public void playNote(Location location, org.bukkit.Instrument instrument, org.bukkit.Note note) {
        server.print("[" + name + "] (note " + instrument + " " + note.getId() + ")");
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        server.print("[" + name + "] (sound " + sound + " volume " + volume + " pitch " + pitch + ")");
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playSound(location, sound.name(), volume, pitch);
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        playSound(location, sound.name(), volume, pitch);
    }
}
