package dev.lone.itemsadder;

import ia.util.Messages;
import ia.util.RecipeHolder2;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** The plug-in's permission checks. */
public class Permissions {
    /** Whether the sender has the permission; if not, it is told which one it lacks. */
    public static boolean check(CommandSender sender, String permission) {
        if (sender.hasPermission(permission)) {
            return true;
        }
        Messages.sendPrefixed(sender, Main.language.getMessage("no-permission-detail").replace("{permission}", permission));
        return false;
    }

    public static boolean has(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    /** Whether the sender has the permission; no permission (null or empty) is always granted. */
    public static boolean hasPermission(CommandSender sender, String permission) {
        return permission == null || permission.isEmpty() || sender.hasPermission(permission);
    }

    public static boolean canSearch(Player player) {
        return player.hasPermission("ia.user.ia.search");
    }

    /** Whether the player sees every category and item of the catalogue, whatever their permissions. */
    public static boolean hasBypassPermission(Player player) {
        return player.hasPermission("ia.admin.ia.bypass");
    }

    /** Whether the player may craft the recipe: the permission its config section names, if any. */
    public static boolean canCraft(Player player, RecipeHolder2 recipe) {
        if (recipe.group == null || recipe.label == null) {
            return true;
        }
        return hasPermission(player, recipe.group.getString(recipe.label + ".permission", null));
    }
}
