package dev.lone.itemsadder.Core.OtherPlugins.Citizens;

import ia.util.EntityAnimationManager;
import ia.util.MobModelInstance;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Citizens NPCs as seen from the server: Citizens marks the entities of its NPCs with the "NPC" metadata. Used only
 * when Citizens is enabled (Main.citizensHooked).
 */
public class CitizensHook {
    /** How far (blocks) from a player an NPC counts as the one they have at hand. */
    static final double SELECT_DISTANCE = 10.0D;

    /** The ids (entity UUIDs) of the NPCs in the loaded worlds. */
    public static List<String> getNpcsIds() {
        List<String> ids = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.hasMetadata("NPC")) {
                    ids.add(entity.getUniqueId().toString());
                }
            }
        }
        return ids;
    }

    /** The custom entity model of the NPC nearest to the sender (a player), null if there is none. */
    public static MobModelInstance getSelectedNpcEntityRenderer(CommandSender sender) {
        if (!(sender instanceof Player)) {
            return null;
        }
        Player player = (Player) sender;
        MobModelInstance selected = null;
        double best = SELECT_DISTANCE;
        for (Entity entity : player.getWorld().getEntities()) {
            if (!entity.hasMetadata("NPC")) {
                continue;
            }
            double distance = entity.getLocation().distance(player.getLocation());
            MobModelInstance model = EntityAnimationManager.getInstance().findByEntity(entity);
            if (model != null && distance <= best) {
                best = distance;
                selected = model;
            }
        }
        return selected;
    }
}
