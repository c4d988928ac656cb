/*
 * Handles the iaplayerstat command, which reads or changes a named stat of an online player
 * through statsManager. Every action needs at least four arguments: the action, the player, the
 * stat name and a type. Reading needs the read permission. Writing, incrementing and decrementing
 * need the write permission, skip stats the player lacks, and respect HUD bypass: they refuse when
 * another sender targets a bypassed player, but only warn when players change their own stat.
 * After each change the player's HUDs are refreshed.
 */
package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerStatCommand extends CommandBase
{
    public PlayerStatCommand() {
        Main.getPluginCommand("iaplayerstat").setExecutor(this);
    }

    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(commandSender, command)) {
            return true;
        }
        // With fewer than four arguments only the usage line is sent, whatever the action is.
        if (args.length >= 4) {
            if (args[0].equalsIgnoreCase("read")) {
                if (!Permissions.check(commandSender, "ia.admin.iaplayerstat.read")) {
                    return true;
                }
                final Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    Messages.sendTranslated(commandSender, "player-offline");
                    return true;
                }
                if (PluginInstance.getInstance().statsManager.hasKey(player, args[2])) {
                    String value = "";
                    // The type int reads an integer. Any other type reads a float that defaults to
                    // 0.0.
                    if (args[3].equalsIgnoreCase("int")) {
                        value += PluginInstance.getInstance().statsManager.getInt(player, args[2]);
                    }
                    else {
                        value += PluginInstance.getInstance().statsManager.getFloatOrDefault(player, args[2], 0.0f);
                    }
                    commandSender.sendMessage(Main.language.getMessage("player-stat-value-read").replace("{value}", value));
                }
                else {
                    commandSender.sendMessage(Main.language.getMessage("player-stat-value-read").replace("{value}", ChatColor.WHITE + "stat " + ChatColor.AQUA + args[2] + ChatColor.WHITE + " not found"));
                }
            }
            else if (args[0].equalsIgnoreCase("write")) {
                if (!Permissions.check(commandSender, "ia.admin.iaplayerstat.write")) {
                    return true;
                }
                final Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    Messages.sendTranslated(commandSender, "player-offline");
                    return true;
                }
                // The last argument decides silence, so silent can follow the value, as in write p
                // mana int 5 silent.
                final boolean silent = args[args.length - 1].equals("silent");
                if (PluginInstance.getInstance().statsManager.hasKey(player, args[2])) {
                    // If the player bypasses this stat's HUD, a different sender is stopped here.
                    // A player targeting themselves gets a warning and the write goes ahead.
                    if (PluginInstance.getInstance().playerHuds.isBypassed(args[2], player)) {
                        if (player != commandSender) {
                            if (!silent) {
                                commandSender.sendMessage(Main.language.getMessage("player-stat-value-write-bypass"));
                            }
                            return true;
                        }
                        if (!silent) {
                            commandSender.sendMessage(Main.language.getMessage("player-stat-value-write-bypass-self"));
                        }
                    }
                    // The types int and float take their value from args[4]. Any other word in
                    // args[3] is itself parsed as the float value, so write p mana 7.5 stores 7.5.
                    if (args[3].equalsIgnoreCase("int")) {
                        PluginInstance.getInstance().statsManager.setInt(player, args[2], Integer.valueOf(args[4]));
                    }
                    else if (args[3].equalsIgnoreCase("float")) {
                        PluginInstance.getInstance().statsManager.setFloat(player, args[2], Float.valueOf(args[4]));
                    }
                    else {
                        PluginInstance.getInstance().statsManager.setFloat(player, args[2], Float.valueOf(args[3]));
                    }
                    // The HUDs are refreshed after the write so that the new value is displayed.
                    PluginInstance.getInstance().playerHuds.refresh(player);
                    if (!silent) {
                        commandSender.sendMessage(Main.language.getMessage("player-stat-value-write"));
                    }
                }
                else if (!silent) {
                    commandSender.sendMessage(Main.language.getMessage("player-stat-value-read").replace("{value}", ChatColor.WHITE + "stat " + ChatColor.AQUA + args[2] + ChatColor.WHITE + " not found"));
                }
            }
            else if (args[0].equalsIgnoreCase("increment") || args[0].equalsIgnoreCase("decrement")) {
                if (!Permissions.check(commandSender, "ia.admin.iaplayerstat.write")) {
                    return true;
                }
                final Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    Messages.sendTranslated(commandSender, "player-offline");
                    return true;
                }
                final boolean silent = args[args.length - 1].equals("silent");
                if (PluginInstance.getInstance().statsManager.hasKey(player, args[2])) {
                    if (PluginInstance.getInstance().playerHuds.isBypassed(args[2], player)) {
                        if (player != commandSender) {
                            if (!silent) {
                                commandSender.sendMessage(Main.language.getMessage("player-stat-value-write-bypass"));
                            }
                            return true;
                        }
                        if (!silent) {
                            commandSender.sendMessage(Main.language.getMessage("player-stat-value-write-bypass-self"));
                        }
                    }
                    // A missing or unparsable amount defaults to 1, so increment p mana int adds
                    // 1. decrement then negates the amount, giving -1.
                    float amount = parseFloatOrDefault(args, 4);
                    if (args[0].equalsIgnoreCase("decrement")) {
                        amount = -amount;
                    }
                    if (args[3].equalsIgnoreCase("int")) {
                        // For int stats the float amount is cast to int, which truncates toward
                        // zero: 2.7 adds 2 and -2.7 subtracts 2.
                        PluginInstance.getInstance().statsManager.setInt(player, args[2], PluginInstance.getInstance().statsManager.getInt(player, args[2]) + (int)amount);
                    }
                    else if (args[3].equalsIgnoreCase("float")) {
                        // A float stat with no stored value starts from 0.0 before the amount is
                        // added.
                        PluginInstance.getInstance().statsManager.setFloat(player, args[2], PluginInstance.getInstance().statsManager.getFloatOrDefault(player, args[2], 0.0f) + amount);
                    }
                    PluginInstance.getInstance().playerHuds.refresh(player);
                    if (!silent) {
                        commandSender.sendMessage(Main.language.getMessage("player-stat-value-write"));
                    }
                }
                else if (!silent) {
                    commandSender.sendMessage(Main.language.getMessage("player-stat-value-read").replace("{value}", ChatColor.WHITE + "stat " + ChatColor.AQUA + args[2] + ChatColor.WHITE + " not found"));
                }
            }
        }
        else {
            commandSender.sendMessage(Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iaplayerstat <read|write|increment|decrement> <player> <attribute> [value]");
        }
        return true;
    }

    /**
     * Returns the float at args[index], or 1.0 on any exception. This includes an index past the
     * end of the array and text that is not a number.
     */
    private static float parseFloatOrDefault(final String[] args, final int index) {
        try {
            return Float.valueOf(args[index]);
        }
        catch (Exception ex) {
            return 1.0f;
        }
    }
}
