package ia.util;

import org.bukkit.Color;

/** How a custom leather armour looks: its dye colour, and whether its texture is layered over the dyed one. */
public class ArmorSettings {
    public final Color color;
    public final boolean layered;

    public ArmorSettings(Color color, boolean layered) {
        this.color = color;
        this.layered = layered;
    }
}
