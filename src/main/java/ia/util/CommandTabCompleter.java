/*
 * Supplies tab-completion suggestions for the plugin's commands. The constructor installs one
 * shared instance as the completer for each listed command, and onTabComplete branches first on
 * the command name and then on the argument count to pick a list. Suggestions come from the plugin
 * instance's registries (categories, items, mobs, trees, player stats, namespaces), the entity
 * animation manager, the Citizens hook, online players, loaded worlds or fixed literal lists. When
 * a lookup finds nothing, a one-entry hint such as ItemNotFound is returned instead of an empty
 * list. The two static helpers build the player-name and world-name lists that several branches
 * share.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.Citizens.CitizensHook;
import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * One instance serves every registered command, so the command name passed to onTabComplete, not
 * the instance, decides which branch runs.
 */
public class CommandTabCompleter implements PluginListener, TabCompleter {
    public static String resourceId = "123456";
    /**
     * A single empty string is returned to mean "nothing to suggest"; the list comes from
     * Collections.singletonList, so it is immutable and callers must not add to it.
     */
    private static final List noSuggestions = Collections.singletonList("");

    /**
     * Registers this same instance as the completer for 21 command names, each looked up through
     * Main.getCommandByName.
     */
    public CommandTabCompleter() {
        Main.getCommandByName("ia").setTabCompleter(this);
        Main.getCommandByName("iaget").setTabCompleter(this);
        Main.getCommandByName("iagive").setTabCompleter(this);
        Main.getCommandByName("iaremove").setTabCompleter(this);
        Main.getCommandByName("iarecipe").setTabCompleter(this);
        Main.getCommandByName("iazip").setTabCompleter(this);
        Main.getCommandByName("iatexture").setTabCompleter(this);
        Main.getCommandByName("iakill").setTabCompleter(this);
        Main.getCommandByName("iasummon").setTabCompleter(this);
        Main.getCommandByName("iaspawntree").setTabCompleter(this);
        Main.getCommandByName("iaplaytotemanimation").setTabCompleter(this);
        Main.getCommandByName("iaplayerstat").setTabCompleter(this);
        Main.getCommandByName("iasha1").setTabCompleter(this);
        Main.getCommandByName("iacleancache").setTabCompleter(this);
        Main.getCommandByName("iacustommodeldata").setTabCompleter(this);
        Main.getCommandByName("iaconfig").setTabCompleter(this);
        Main.getCommandByName("iaentity").setTabCompleter(this);
        Main.getCommandByName("iaemote").setTabCompleter(this);
        Main.getCommandByName("iaplaysound").setTabCompleter(this);
        Main.getCommandByName("iacolor").setTabCompleter(this);
        Main.getCommandByName("iadebug").setTabCompleter(this);
    }

    /**
     * args holds every word typed after the command, including the word being completed, so
     * args.length is the 1-based position of that word; for example "/iagive Ste" gives args
     * ["Ste"] with length 1, the player slot. Command names are compared ignoring case, and any
     * branch that does not return falls through to the final noSuggestions.
     */
    public List onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Until the plugin instance's loaded flag is set, every command gets only the empty
        // suggestion.
        if (!PluginInstance.getInstance().loaded) {
            return noSuggestions;
        }

        if (command.getName().equalsIgnoreCase("ia")) {
            if (args.length == 1) {
                // Category keys are returned whole, without being filtered by args[0].
                List list = PluginInstance.getInstance().guiManager.categories.getCategoryKeys();
                if (list.size() > 0) {
                    return list;
                } else {
                    // With no categories at all, a one-entry hint is shown instead of an empty
                    // list.
                    return Collections.singletonList("CategoryNotFound");
                }
            } else if (args.length == 2) {
                // The second word of /ia is a player name, filtered by what has been typed so far.
                return playerNameSuggestions(args[1], false, sender);
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaget")) {
            if (args.length == 1) {
                // Item names are looked up with the partial text as the query; an empty result
                // becomes the ItemNotFound hint.
                List list = PluginInstance.getInstance().getItemNames(args[0]);
                if (list.size() > 0) {
                    return list;
                } else {
                    return Collections.singletonList("ItemNotFound");
                }
            } else if (args.length == 2) {
                // Fixed stack amounts are offered for the second word.
                return Arrays.asList("5", "16", "32", "64");
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iagive") || command.getName().equalsIgnoreCase("iaremove")) {
            if (args.length == 1) {
                return playerNameSuggestions(args[0], false, sender);
            } else if (args.length == 2) {
                List list = PluginInstance.getInstance().getItemNames(args[1]);
                if (list.size() > 0) {
                    return list;
                } else {
                    return Collections.singletonList("ItemNotFound");
                }
            } else if (args.length == 3) {
                return Arrays.asList("5", "16", "32", "64");
            } else if (args.length == 4) {
                // The fourth word only ever offers the literal "silent".
                return Collections.singletonList("silent");
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iacustommodeldata")) {
            // iacustommodeldata completes only its first word, an item name.
            if (args.length == 1) {
                List list = PluginInstance.getInstance().getItemNames(args[0]);
                if (list.size() > 0) {
                    return list;
                } else {
                    return Collections.singletonList("ItemNotFound");
                }
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iarecipe")) {
            if (args.length == 1) {
                List list = PluginInstance.getInstance().getItemNames(args[0]);
                if (list.size() > 0) {
                    return list;
                } else {
                    return Collections.singletonList("ItemNotFound");
                }
            } else if (args.length == 2 && dev.lone.itemsadder.Permissions.hasPermission(sender, "ia.user.iarecipe.others")) {
                return playerNameSuggestions(args[1], false, sender);
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iatexture")) {
            if (args.length == 1) {
                // addAll is true here, so "all" heads the player list for iatexture.
                return playerNameSuggestions(args[0], true, sender);
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iazip")) {
            if (args.length == 1) {
                // The first word of iazip is one of three fixed modes.
                return Arrays.asList("self", "none", "all");
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iakill")) {
            if (args.length == 1) {
                // A null result means no mob is registered at all, which differs from an empty
                // match list. "all" is appended after the matches, so a query that matches nothing
                // still yields ["all"].
                List list = PluginInstance.getInstance().getItemNamesOfType(args[0], "mob");
                if (list == null) return Collections.singletonList("NoMobRegistered");
                list.add("all");
                return list;
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iasummon")) {
            if (args.length == 1) {
                List list = PluginInstance.getInstance().getItemNamesOfType(args[0], "mob");
                // Unlike iakill, an empty match list is reported separately as MobNotFound, while
                // null still means no mob is registered.
                if (list == null) return Collections.singletonList("NoMobRegistered");
                if (list.size() > 0) {
                    return list;
                } else {
                    return Collections.singletonList("MobNotFound");
                }
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaspawntree")) {
            if (args.length == 1) {
                // Tree names are looked up with the typed text; an empty result becomes
                // TreeNotFound.
                List list = PluginInstance.getInstance().getTreeNames(args[0]);
                if (list.size() > 0) return list;
                return Collections.singletonList("TreeNotFound");
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaplaytotemanimation")) {
            if (args.length == 1) {
                // Only items whose material is TOTEM_OF_UNDYING are offered, queried with the
                // typed text.
                List list = PluginInstance.getInstance().getItemNamesOfMaterial(Material.TOTEM_OF_UNDYING, args[0]);
                if (list.size() > 0) return list;
                return Collections.singletonList("TotemNotFound");
            } else if (args.length == 2) {
                // The second and third words are the target player and the optional silent flag.
                return playerNameSuggestions(args[1], false, sender);
            } else if (args.length == 3) {
                return Collections.singletonList("silent");
            } else
                return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaplayerstat")) {
            if (args.length == 1) {
                // The first word picks the stat operation, and it also decides what position 4
                // offers.
                return Arrays.asList("read", "write", "increment", "decrement");
            } else if (args.length == 2) {
                return playerNameSuggestions(args[1], false, sender);
            } else if (args.length == 3) {
                // Stat names are looked up with the third word as the query.
                return PluginInstance.getInstance().getPlayerStatNames(args[2]);
            } else if (args.length == 4) {
                // write, increment and decrement get sample numbers; read gets a blank entry; any
                // other first word drops to noSuggestions.
                if (args[0].equals("write") || args[0].equals("decrement") || args[0].equals("increment"))
                    return Arrays.asList("0", "5", "10");
                else if (args[0].equals("read"))
                    return List.of("");
            }
            return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iasha1")) {
            if (args.length == 1) {
                // The first word of iasha1 is one of two fixed sources.
                return Arrays.asList("local", "online");
            }
            return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iacleancache")) {
            if (args.length == 1) {
                // The first word of iacleancache is one of two fixed cache kinds.
                return Arrays.asList("items", "blocks");
            }
            return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaconfig")) {
            if (args.length == 1) {
                return Arrays.asList("item", "namespace", "recipes");
            } else if (args.length == 2) {
                // Actions depend on the first word; an unknown first word leaves the switch and
                // reaches noSuggestions.
                switch (args[0]) {
                    case "item":
                    case "namespace":
                        return Arrays.asList("delete", "disable");
                    case "recipes":
                        return Arrays.asList("deleteofitem", "disableofitem");
                }
            } else if (args.length == 3) {
                switch (args[0]) {
                    case "item":
                    case "recipes":
                        // Both item and recipes complete an item name at position 3, queried with
                        // args[2].
                        List list = PluginInstance.getInstance().getItemNames(args[2]);
                        if (list.size() > 0) {
                            return list;
                        }
                        return Collections.singletonList("ItemNotFound");
                    case "namespace":
                        List list2 = new LinkedList();
                        // namespaces is cast to HashSet<String>, and each id containing the typed
                        // text (case-sensitive) is collected. For example, typing "my" keeps
                        // "mypack" and "enemy" but not "MyPack". The matches are copied into an
                        // ArrayList before being returned.
                        for (String id : (HashSet<String>) PluginInstance.getInstance().namespaces) {
                            if (id.contains(args[2])) {
                                list2.add(id);
                            }
                        }
                        if (list2.size() > 0) {
                            return new ArrayList<>(list2);
                        }
                        return Collections.singletonList("NamespaceNotFound");
                }
            }
            return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iarename")) {
            // iarename never gets suggestions.
            return noSuggestions;
        } else if (command.getName().equalsIgnoreCase("iaentity") && Config.customEntitiesEnabled) {
            if (args.length == 1) {
                return Arrays.asList("summon", "anim", "kill", "count", "inspect", "citizens", "summonplayer", "playerskin");
            } else if (args.length < 2) return noSuggestions;

            // From here args has at least two entries, so args[1] exists, and the first word
            // selects the subcommand.
            switch (args[0]) {
                case "summon":
                    // The suggested default coordinates are the sender's own position: a player's
                    // cloned location, or the origin of the first loaded world for any other
                    // sender. Positions 3 to 5 give X, Y and Z through TextUtils.formatNumber, and
                    // position 6 gives the world name.
                    Location spawnLoc;
                    if (sender instanceof Player)
                        spawnLoc = ((Player) sender).getLocation().clone();
                    else
                        spawnLoc = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
                    if (args.length == 2) {
                        // Position 2 is the entity name, matched against args[1].
                        return EntityAnimationManager.getInstance().getEntityNames(args[1], false);
                    } else if (args.length == 3) {
                        return List.of(TextUtils.formatNumber(spawnLoc.getX()));
                    } else if (args.length == 4) {
                        return List.of(TextUtils.formatNumber(spawnLoc.getY()));
                    } else if (args.length == 5) {
                        return List.of(TextUtils.formatNumber(spawnLoc.getZ()));
                    } else if (args.length == 6) {
                        return List.of(spawnLoc.getWorld().getName());
                    }
                    break;
                case "kill":
                    // kill answers at every position from 2 on, always with "all" first, followed
                    // by the entity names matched against args[1].
                    List list = new ArrayList();
                    list.add("all");
                    list.addAll(EntityAnimationManager.getInstance().getEntityNames(args[1], true));
                    return list;
                case "anim":
                    if (args.length == 2) {
                        return Arrays.asList("play", "pause");
                    } else if (args.length == 3) {
                        // Animation names come from the model entity found at the player's own
                        // location, so non-player senders get nothing here. A model that uses
                        // player animations lists the emote names instead of its own animations.
                        if (sender instanceof Player) {
                            MobModelInstance mobModelInstance = EntityAnimationManager.getInstance().getEntityAt(((Player) sender).getLocation());
                            if (mobModelInstance == null) return Collections.singletonList("");
                            if (mobModelInstance.getDefinition().usesPlayerAnimations)
                                return EntityAnimationManager.getInstance().getEmoteNames();
                            else
                                return mobModelInstance.getAnimationsNames();
                        }
                    } else if (args.length == 6) {
                        // Position 6 offers the fixed choices 0 to 6.
                        return Arrays.asList("0", "1", "2", "3", "4", "5", "6");
                    }
                    break;
                case "citizens":
                    if (args.length == 2) {
                        // NPC ids are offered only while Citizens is hooked, and "selected" is
                        // listed first.
                        if (Main.citizensHooked) {
                            List list2 = new ArrayList();
                            list2.add("selected");
                            list2.addAll(CitizensHook.getNpcsIds());
                            return list2;
                        } else
                            return Collections.singletonList("");
                    } else if (args.length == 3) {
                        return Arrays.asList("model", "clean", "anim", "playerskin");
                    }
                    // From position 4 on, the third word decides what is completed; model
                    // completes entity names from args[3].
                    switch (args[2]) {
                        case "model":
                            return EntityAnimationManager.getInstance().getEntityNames(args[3], true);
                        case "clean":
                            return noSuggestions;
                        case "anim":
                            if (args.length == 4)
                                return Arrays.asList("play", "pause");
                            else if (args.length == 5) {
                                if (Main.citizensHooked) {
                                    // Animation names come from the model of the sender's selected
                                    // NPC, switching to emote names when that model uses player
                                    // animations.
                                    MobModelInstance mobModelInstance = CitizensHook.getSelectedNpcEntityRenderer(sender);
                                    if (mobModelInstance == null)
                                        return Collections.singletonList("");

                                    if (mobModelInstance.getDefinition().usesPlayerAnimations) {
                                        return EntityAnimationManager.getInstance().getEmoteNames();
                                    } else
                                        return mobModelInstance.getAnimationsNames();
                                } else
                                    return Collections.singletonList("");
                            } else if (args.length == 6)
                                return Arrays.asList("0", "1", "2", "3", "4", "5", "6");
                            break;
                        case "playerskin":
                            // A fixed set of skin source examples is offered.
                            return Arrays.asList("CITIZENS_SKIN", "https://minesk.in/5f1e7ff6409e428bb500cc9315bf7ffb", "PlayerName");
                    }
                    // Cases that do not return break out here and end at the final noSuggestions.
                    break;
                case "summonplayer":
                    // Uses the same location defaults as summon, but position 2 is a skin source
                    // instead of an entity name.
                    Location spawnLoc2;
                    if (sender instanceof Player)
                        spawnLoc2 = ((Player) sender).getLocation().clone();
                    else
                        spawnLoc2 = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
                    if (args.length == 2) {
                        return Arrays.asList("https://minesk.in/5f1e7ff6409e428bb500cc9315bf7ffb", "PlayerName");
                    } else if (args.length == 3) {
                        return List.of(TextUtils.formatNumber(spawnLoc2.getX()));
                    } else if (args.length == 4) {
                        return List.of(TextUtils.formatNumber(spawnLoc2.getY()));
                    } else if (args.length == 5) {
                        return List.of(TextUtils.formatNumber(spawnLoc2.getZ()));
                    } else if (args.length == 6) {
                        return List.of(spawnLoc2.getWorld().getName());
                    }
                    break;
                case "playerskin":
                    // playerskin completes only its second word.
                    if (args.length == 2) {
                        return Arrays.asList("https://minesk.in/5f1e7ff6409e428bb500cc9315bf7ffb", "PlayerName");
                    }
            }
        } else if (command.getName().equalsIgnoreCase("iaemote") && Config.emotesEnabled) {
            if (!EntityAnimationManager.getInstance().hasEmotes()) return noSuggestions;
            if (args.length == 1) {
                if (sender instanceof Player) {
                    return EntityAnimationManager.getInstance().getEmoteNames();
                }
            } else if (args.length == 2) {
                if (sender.hasPermission("ia.user.iaemote.others"))
                    return playerNameSuggestions(args[1], false, sender);
            }
        } else if (command.getName().equalsIgnoreCase("iaplaysound")) {
            if (args.length == 1) {
                // Position 1 shows a fixed sound-name hint, position 2 a target player.
                return Collections.singletonList("custom_sound_name");
            } else if (args.length == 2) {
                return playerNameSuggestions(args[1], false, sender);
            } else if (args.length == 3) {
                // Positions 3 and 4 offer fixed numeric choices; the fourth list also starts with
                // 0.5.
                return List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
            } else if (args.length == 4) {
                return List.of("0.5", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
            }
        } else if (command.getName().equalsIgnoreCase("iacolor")) {
            if (args.length == 1) {
                // The first word offers a few sample hex colours, and the second a target player.
                return List.of("#ffffff", "#000000", "#4287f5", "#692fba", "#ba2f41", "#ba802f");
            } else if (args.length == 2) {
                return playerNameSuggestions(args[1], false, sender);
            }
        } else if (command.getName().equalsIgnoreCase("iadebug")) {
            if (args.length == 1) {
                return Collections.singletonList("region");
            } else if (args.length == 2) {
                // Position 2 lists every loaded world; positions 3 and 4 offer small offsets from
                // -2 to 2.
                return worldNameSuggestions();
            } else if (args.length == 3 || args.length == 4) {
                return Arrays.asList("-2", "-1", "0", "1", "2");
            }
        }
        // Catch-all for unmatched commands, positions and disabled features.
        return noSuggestions;
    }

    /**
     * Builds a fresh mutable list of online player names that contain the query as a
     * case-sensitive substring; for example, "Ste" keeps "Steve" but not "steve", and an empty
     * query keeps everyone. With addAll set, "all" comes first. Player senders only get players
     * they can see according to canSee, while other senders get every online player.
     */
    public static List playerNameSuggestions(String query, boolean addAll, CommandSender sender) {
        List list = new ArrayList();
        if (addAll) list.add("all");
        if (sender instanceof Player) {
            Player player = (Player) sender;
            for (Player player2 : Bukkit.getOnlinePlayers()) {
                if (!player.canSee(player2)) continue;
                if (!query.equals("") && !player2.getName().contains(query)) continue;
                list.add(player2.getName());
            }
        } else {
            for (Player player2 : Bukkit.getOnlinePlayers()) {
                if (!query.equals("") && !player2.getName().contains(query)) continue;
                list.add(player2.getName());
            }
        }
        return list;
    }

    /**
     * Returns the names of all loaded worlds in Bukkit.getWorlds order, without filtering.
     */
    public static List worldNameSuggestions() {
        List list = new ArrayList();
        for (World world : Bukkit.getWorlds()) {
            list.add(world.getName());
        }
        return list;
    }
}
