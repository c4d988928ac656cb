package ia.util;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;

/** A custom entity as it is spawned: its model, the vanilla entity that carries it and how that entity is set up. */
public class MobSpawnConfig {
    public final MobDefinition mobDefinition;
    /** The vanilla entity type that carries the model (AI, hitbox, sounds). */
    public final EntityType entityType;
    /** The model casts a shadow (a fake falling block under it). */
    public boolean shadowEnabled;

    public MobSpawnConfig(MobDefinition mobDefinition, EntityType entityType) {
        this.mobDefinition = mobDefinition;
        this.entityType = entityType;
    }

    /**
     * Readies the carrier entity: it is hidden (the model is drawn instead) and, for player models, dressed with the skin.
     * A freshly spawned entity also loses the equipment it spawned with, which the model would otherwise show in its hands.
     */
    public void setupEntity(LivingEntity entity, String playerSkin, boolean spawning) {
        MobModelInstance.makeInvisible(entity);
        if (spawning) {
            EntityEquipment equipment = entity.getEquipment();
            if (equipment != null) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    equipment.setItem(slot, null);
                }
            }
        }
        if (this.mobDefinition.playerModel && playerSkin != null) {
            EntityAnimationManager.applySkin(entity, playerSkin);
        }
    }
}
