// Stand-in for the server API (Bukkit): the kinds of entity.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class),
    ARMOR_STAND(ArmorStand.class),
    ARROW(Arrow.class),
    SLIME(Slime.class),
    DROPPED_ITEM(Item.class),
    ITEM_FRAME(ItemFrame.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
