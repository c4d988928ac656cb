package ia.util;

import org.bukkit.Material;

/** A custom fire: its models are the fire's animation frames. */
public class FireItem extends CustomItemStack {
    public FireItem(boolean interactable, ConfigFile holder, String namespace, String id, Material type) {
        super(interactable, holder, namespace, id, type);
    }
}
