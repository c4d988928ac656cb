package ia.util;

/** Experience a drop table may give: how likely (percent), and how much. */
public class ExperienceLootEntry {
    private final double chance;
    private final int minExperience;
    private final int maxExperience;

    public ExperienceLootEntry(double chance, int minExperience, int maxExperience) {
        this.chance = chance;
        this.minExperience = minExperience;
        this.maxExperience = Math.max(minExperience, maxExperience);
    }

    public double getChance() {
        return chance;
    }

    public int getMinExperience() {
        return minExperience;
    }

    public int getMaxExperience() {
        return maxExperience;
    }
}
