/*
 * Holds item and experience loot entries, plus optional biome and world limits, and rolls them
 * when something drops. Each entry passes on its own percentage roll, and when firstOnly is set,
 * rolling stops at the first entry that produces a drop. The biome and world sets accept
 * everything while they are empty.
 */
package ia.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class DropTable {

	protected final List drops;

	protected final List experienceDrops;

  protected final HashSet biomes;

  protected final HashSet worldNames;

	/**
	 * When true, the roll loops below stop after the first successful drop instead of trying every
	 * entry.
	 */
	protected boolean firstOnly;

	public DropTable() {
		this.drops = new ArrayList();
		this.experienceDrops = new ArrayList();
    this.biomes = new HashSet();
    this.worldNames = new HashSet();
	}

	// Drop settings
	public boolean isFirstOnly() {
		return this.firstOnly;
	}
	public void setFirstOnly(boolean firstOnly) {
		this.firstOnly = firstOnly;
	}

	// List methods
	public List getDrops() {
		return this.drops;
	}
	public void addDrop(ItemLootEntry drop) {
		this.drops.add(drop);
	}

	// Experience
	public List getExperienceDrops() {
		return this.experienceDrops;
	}
	public void addExperienceDrop(ExperienceLootEntry drop) {
		this.experienceDrops.add(drop);
	}

	public void spawnDrops(Location dropLocation) {
		for (int i = 0; i < this.drops.size(); i++) {
			final ItemLootEntry drop = (ItemLootEntry) this.drops.get(i);
			// Chance is a percentage: with chance 30 the entry drops when Math.random() * 100
			// falls in [0, 30], and a chance of 100 or more always drops.
			final boolean shouldDrop = Math.random() * 100 <= drop.getChance();
			if (shouldDrop) {
				LocationUtil.dropStack(dropLocation, drop.rollStack(true));
				if (this.firstOnly)
					break;
			}
		}
	}

	public void spawnDropsUsing(ItemStack item, Location dropLocation) {
		for (ItemLootEntry drop : (List<ItemLootEntry>) this.getDrops()) {
			boolean shouldDrop = Math.random() * 100 <= drop.getChance();
			if (shouldDrop) {
				ItemStack result = drop.rollStackFor(item, true);
				// Stacks rolled with zero amount are skipped and do not count as the first drop
				// for firstOnly.
				if (result.getAmount() > 0) {
					LocationUtil.dropStack(dropLocation, result);
					if (this.isFirstOnly())
						break;
				}
			}
		}
	}

	/**
	 * Same roll as spawnDropsUsing, but the stacks are returned instead of being dropped into the
	 * world.
	 */
	public List rollDrops(ItemStack item) {
		final List results = new ArrayList();
		for (ItemLootEntry drop : (List<ItemLootEntry>) this.getDrops()) {
			boolean shouldDrop = Math.random() * 100 <= drop.getChance();
			if (shouldDrop) {
				ItemStack result = drop.rollStackFor(item, true);
				if (result.getAmount() > 0) {
					results.add(result);
					if (this.isFirstOnly())
						break;
				}
			}
		}
		return results;
	}

	public void spawnExperience(ItemStack tool, Location dropLocation) {
		for (ExperienceLootEntry e : (List<ExperienceLootEntry>) this.experienceDrops) {
			boolean shouldDrop = Math.random() * 100 <= e.getChance();
			if (shouldDrop) {

				ExperienceOrb orb = (ExperienceOrb) dropLocation.getWorld().spawn(dropLocation, ExperienceOrb.class);
				orb.setExperience(TextUtils.randomBetween(e.getMinExperience(), e.getMaxExperience()));
			}
		}
	}

	public void addBiome(Biome biome) {
		this.biomes.add(biome);
	}

	public HashSet getBiomes() {
		return this.biomes;
	}

	public boolean isBlockInBiome(Block block) {
		if (this.biomes.size() == 0)
			return true;
		try {
			return this.biomes.contains(block.getBiome());
		} catch (NullPointerException e) {
			return false;
		}
	}

	public boolean isInBiome(Biome biome) {
		if (this.biomes.size() == 0)
			return true;
		try {
			return this.biomes.contains(biome);
		} catch (NullPointerException e) {
			return false;
		}
	}

  public boolean isInWorld(World world) {
    if (this.worldNames.size() == 0)
      return true;
    // Exact names are checked first, so a name listed verbatim is accepted even when an exclusion
    // pattern would match it.
    String worldName = world.getName();
    if(worldNames.contains(worldName))
      return true;
    // patterns ending in '*' match by prefix; a leading '!' excludes the prefix
    if(wildcardWorlds)
    for (String pattern : (HashSet<String>)worldNames) {
      if (pattern.endsWith("*")) {
        String pat = pattern.substring(0, pattern.length() - 1);
        if (pat.startsWith("!")) {
          if (worldName.startsWith(pat.substring(1)))
            return false;
        } else if (worldName.startsWith(pat))
          return true;
      }
    }
    return false;
  }

  public void addWorldPattern(String pattern) {
    if(pattern.endsWith("*"))
      wildcardWorlds = true;
    this.worldNames.add(pattern);
  }



  /**
   * Set by addWorldPattern and never cleared; isInWorld scans patterns only after a wildcard
   * pattern has been added.
   */
  private boolean wildcardWorlds;

}
