package ia.util;

import org.bukkit.block.Biome;
import org.bukkit.entity.Player;

/** A GenericOverTimeTrigger that acts only while the player is in a biome. */
public class BiomeOverTimeTrigger extends GenericOverTimeTrigger {
    final Biome biome;

    public BiomeOverTimeTrigger(Biome biome, int everyTicks, float amount, int minSkyLight, int maxSkyLight) {
        super(everyTicks, amount, minSkyLight, maxSkyLight);
        this.biome = biome;
    }

    @Override
    boolean applies(Player player) {
        return player.getLocation().getBlock().getBiome() == biome && super.applies(player);
    }
}
