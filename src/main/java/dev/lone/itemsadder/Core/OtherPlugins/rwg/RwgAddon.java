package dev.lone.itemsadder.Core.OtherPlugins.rwg;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityAddon;

/**
 * ItemsAdder's add-on for RealisticWorldGenerator, made by RWG from the class that RwgCompat registers:
 * it saves ItemsAdder's custom blocks into RWG's structures and places them back, under the namespace "ia".
 */
public class RwgAddon extends CompatibilityAddon {
    public final RwgBlockSaver blockLoader;
    public final RwgPlacer blockPlacer;

    public RwgAddon() {
        RealisticWorldGenerator generator = RealisticWorldGenerator.get();
        this.blockLoader = new RwgBlockSaver(generator, this);
        this.blockPlacer = new RwgPlacer(generator, this);
    }
}
