/*
 * Takes a snapshot of a player's inventory as ItemSlot records keyed by slot index. Amounts can
 * then be read and changed per slot without touching the stacks, and flush() writes every staged
 * change back.
 */
package ia.util;

import java.util.HashMap;
import java.util.function.BiConsumer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerSlots {
    public PlayerInventory inventory;
    public int size;
    private final Player player;
    /**
     * Raw map from an Integer slot index to an ItemSlot. Every read casts the value back to
     * ItemSlot.
     */
    HashMap slots = new HashMap<>();

    public PlayerSlots(Player p) {
        inventory = p.getInventory();
        size = inventory.getSize();
        player = p;
        // Null slots get no entry, so isEmpty reports them as empty.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                slots.put(i, new ItemSlot(item));
            }
        }
    }

    public Player getPlayer() {
        return player;
    }

    public int getSize() {
        return size;
    }

    public ItemStack getItem(int slot) {
        return ((ItemSlot)(slots.get(slot))).item;
    }

    public int getAmount(int slot) {
        return ((ItemSlot)(slots.get(slot))).amount;
    }

    /**
     * Sets the field directly. Unlike consume and removeAmount, it leaves the empty flag as it
     * was.
     */
    public void setAmount(int slot, int newAmount) {
        ((ItemSlot)(slots.get(slot))).amount = newAmount;
    }

    public void consume(int slot) {
        ((ItemSlot)(slots.get(slot))).decrement();
    }

    public void removeAmount(int slot,int amount) {
        ((ItemSlot)(slots.get(slot))).remove(amount);
    }

    /**
     * A slot with no map entry counts as empty.
     */
    public boolean isEmpty(int slot) {
        ItemSlot data = ((ItemSlot)(slots.get(slot)));
        if (data == null) {
            return true;
        }
        return data.empty;
    }

    @Deprecated
    public ItemStack getItemWithAmount(int slot, int amount) {
        ItemStack item = getItem(slot);
        item.setAmount(amount);
        return item;
    }

    /**
     * Without this call, consume, removeAmount and setAmount only change the staged counts and
     * never reach the item stacks.
     */
    public void flush() {
        slots.forEach((BiConsumer<Integer, ItemSlot>) (k, v) -> v.apply());
    }


    public ItemSlot getSlot(int slot) {
        return (ItemSlot) slots.get(slot);
    }
}
