// Stand-in for the LibsDisguises plug-in: its API for the disguises of entities.
package me.libraryaddict.disguise;

import java.util.Set;

import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.TargetedDisguise;
import me.libraryaddict.disguise.utilities.DisguiseUtilities;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
    public static Disguise[] getDisguises(Entity entity) {
        Set<TargetedDisguise> disguises = entity == null ? null : DisguiseUtilities.getDisguises().get(entity);
        return disguises == null ? new Disguise[0] : disguises.toArray(new Disguise[0]);
    }

    public static boolean isDisguised(Entity entity) {
        return getDisguises(entity).length > 0;
    }
}
