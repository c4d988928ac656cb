// Stand-in for net.minecraft 1.19.2: a kind of item, by id; the stand-in makes an item when its id is first asked for.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.InteractionResultWrapper;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.context.ItemActionContext;
import net.minecraft.world.level.World;

public class Item {
    private static final Map<MinecraftKey, Item> BY_KEY = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final MinecraftKey key;
    private final int id = NEXT_ID.getAndIncrement();

    protected Item(MinecraftKey key) {
        this.key = key;
    }

    public static Item byKey(MinecraftKey key) {
        return BY_KEY.computeIfAbsent(key, k -> k.a().endsWith("_sign") ? new ItemSign(k) : new Item(k));
    }

    public MinecraftKey getKey() {
        return key;
    }

    /** The item's numeric id. */
    public static int a(Item item) {
        return item.id;
    }

    /** A stack of one. */
    public ItemStack Q_() {
        return new ItemStack(this, 1);
    }

    /** The translation key of the name. */
    public String a() {
        return "item." + key.b() + "." + key.a().replace('/', '.');
    }

    /** Uses the item on a block: nothing happens in the stand-in. */
    public EnumInteractionResult a(ItemActionContext context) {
        return EnumInteractionResult.d;
    }

    /** Uses the item in the air: nothing happens in the stand-in. */
    public InteractionResultWrapper<ItemStack> a(World world, EntityHuman player, EnumHand hand) {
        return new InteractionResultWrapper<>(EnumInteractionResult.d, Q_());
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
