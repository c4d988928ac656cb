/*
 * Wraps one ItemStack with a working amount and an empty flag. Amount changes are staged in this
 * object and only reach the stack when apply() is called.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemSlot {
    public final ItemStack item;
    public boolean empty;

    /**
     * Stays 0 when the wrapped stack is null.
     */
    int amount;

    public ItemSlot(ItemStack stack) {
        item = stack;
        if (stack == null) {
            empty = true;
        } else {
            empty = (stack.getType() == Material.AIR);
            amount = stack.getAmount();
        }
    }

    public int getAmount() {
        return amount;
    }

    public Material getMaterial() {
        return item.getType();
    }

    /**
     * Any result of 0 or less clamps to 0 and marks the slot empty. For example, amount 3 followed
     * by remove(5) gives -2, which is stored as 0 with empty set.
     */
    public void setAmountRaw(int amount) {
        if (amount <= 0)  {
            empty = true;
            this.amount = 0;
        } else {
            empty = false;
            this.amount = amount;
        }
    }

    public void decrement() {
        setAmountRaw(amount-1);
    }

    public void remove(int a) {
        setAmountRaw(amount-a);
    }

    /**
     * Writes the staged amount first, then turns the stack to AIR if the slot is empty.
     */
    public void apply() {
        item.setAmount(amount);
        if (empty) {
            item.setType(Material.AIR);
        }
    }

    public ItemStack cloneWithAmount(int amount) {
        ItemStack stack = item.clone();
        stack.setAmount(amount);
        return stack;
    }

    /**
     * Returns a clone set to the requested amount and subtracts that amount from the staged count
     * through remove(). The stack itself stays unchanged until apply() runs.
     */
    public ItemStack takeAmount(int amount) {
        ItemStack stack = item.clone();
        stack.setAmount(amount);
        remove(amount);
        return stack;
    }
}
