package ia.util;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** Block data the listeners put back on vanilla blocks. */
public final class BlockDataConstants {
    /** a plain tripwire: what a vanilla tripwire is shown and reset as, so it never looks like a custom one */
    public static final BlockData TRIPWIRE_DATA = Bukkit.createBlockData(Material.TRIPWIRE);

    private BlockDataConstants() {
    }
}
