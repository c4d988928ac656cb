/*
 * Handles the iainfo command by printing a status report to the sender: plugin version, resource
 * pack details, counts of loaded content, block ID usage, and a scan of every loaded world. Each
 * value is read from shared singletons (PluginInstance, BlockIds, Config, MobTracker) when the
 * command runs, so the report shows current state and keeps nothing between calls. The world scan
 * walks all loaded chunks and living entities. It counts tracked disguised mobs and armor stands
 * that wear a custom item as a helmet. printResourcePack is public and static, so it can print the
 * pack section without a command instance.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.core.ReflectionUtil;

import java.util.HashSet;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class InfoCommand extends CommandBase
{
    public InfoCommand() {
        // Constructing an instance binds it as the executor of iainfo, so one instance must be
        // created before the command responds.
        Main.getPluginCommand("iainfo").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // When checkAccess refuses, the method still returns true, which stops Bukkit from
        // printing the command's usage text.
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        // These counters are filled by the world scan below and are printed only after the scan
        // finishes.
        int armorStandCount = 0;
        int mobCount = 0;
        int loadedChunks = 0;
        Messages.sendRaw(sender, ChatColor.YELLOW + "-" + ChatColor.GOLD + "=" + ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.BOLD + " ItemsAdder " + ChatColor.DARK_GRAY + "]" + ChatColor.GOLD + "=" + ChatColor.YELLOW + "-");
        Messages.sendRaw(sender, ChatColor.GOLD + "Version: " + ChatColor.AQUA + Main.getInstance().getDescription().getVersion());
        // The pack section is printed first so that the Last update and Host type lines appear
        // indented under its heading.
        printResourcePack(sender);
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Last update: " + ChatColor.AQUA + PluginInstance.getInstance().resourcePack.packInfo.getPackModifiedText());
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Host type: " + ChatColor.AQUA + PluginInstance.getInstance().resourcePack.hostType.getName());
        // Block ID usage is read once into locals. Each value is later shown against a total
        // written directly in the message text.
        final int realBlockIds = BlockIds.getInstance().getRealBlockIds();
        final int realNoteBlockIds = BlockIds.getInstance().getRealNoteBlockIds();
        final int realTransparentBlockIds = BlockIds.getInstance().getRealTransparentBlockIds();
        final int realWireBlockIds = BlockIds.getInstance().getRealWireBlockIds();
        final int fireBlockIds = BlockIds.getInstance().getFireBlockIds();
        final int fontImages = PluginInstance.getInstance().fontImages.getCount();
        // This placeholder stays in place until guiManager exists, so with a null guiManager the
        // line reads Loading ... instead of a count.
        String loadedItems = "Loading ...";
        if (PluginInstance.getInstance().guiManager != null) {
            // A set of namespaced IDs removes duplicates, so an item listed in several categories
            // counts once. It gathers items from categories whose isEnabled() returns false.
            final HashSet<String> set = new HashSet<>();
            // The unchecked casts assume getCategories and getItems return lists of these element
            // types.
            for (final CategoryGui categoryGui : (List<CategoryGui>) PluginInstance.getInstance().guiManager.categories.getCategories()) {
                if (!categoryGui.isEnabled()) {
                    for (final RecipePreview item : (List<RecipePreview>) categoryGui.getItems()) {
                        set.add(item.getItem().getNamespacedID());
                    }
                }
            }
            loadedItems = "" + set.size();
        }
        Messages.sendRaw(sender, ChatColor.GOLD + "Data");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Items: " + ChatColor.AQUA + PluginInstance.getInstance().customItems.size());
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Items in /ia: " + ChatColor.AQUA + loadedItems);
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Namespaces: " + ChatColor.AQUA + PluginInstance.getInstance().namespaces.size());
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Materials: " + ChatColor.AQUA + PluginInstance.getInstance().materials.size());
        // The totals after each slash are literals in this code, not values read from BlockIds.
        Messages.sendRaw(sender, ChatColor.YELLOW + "     REAL block IDs: " + ChatColor.AQUA + realBlockIds + ChatColor.YELLOW + "/" + ChatColor.AQUA + "191");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     REAL_NOTE block IDs: " + ChatColor.AQUA + realNoteBlockIds + ChatColor.YELLOW + "/" + ChatColor.AQUA + "750");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     REAL_TRANSPARENT block IDs: " + ChatColor.AQUA + realTransparentBlockIds + ChatColor.YELLOW + "/" + ChatColor.AQUA + "63");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     REAL_WIRE block IDs: " + ChatColor.AQUA + realWireBlockIds + ChatColor.YELLOW + "/" + ChatColor.AQUA + "127");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     FIRE block IDs: " + ChatColor.AQUA + fireBlockIds + ChatColor.YELLOW + "/" + ChatColor.AQUA + "14");
        // Unlike the block totals, the font image capacity is read from the fontImages field each
        // time.
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Font images: " + ChatColor.AQUA + fontImages + ChatColor.YELLOW + "/" + ChatColor.AQUA + PluginInstance.getInstance().fontImages.capacity);
        // Every loaded world is scanned on the calling thread, so the cost grows with the number
        // of loaded chunks and living entities.
        for (final World world : Bukkit.getWorlds()) {
            loadedChunks += world.getLoadedChunks().length;
            for (final LivingEntity livingEntity : world.getLivingEntities()) {
                // A mob counts only when LibsDisguises is present, mob disguises are on in Config,
                // the entity is disguised and MobTracker holds its UUID. The flags come first, so
                // DisguiseAPI is never called when the plugin is absent.
                if (Main.hasLibsDisguises && Config.mobDisguises &&
                        DisguiseAPI.isDisguised(livingEntity) && MobTracker.disguisedMobs.containsKey(livingEntity.getUniqueId())) {
                    ++mobCount;
                }
                else {
                    // Any entity that fails the mob test, including a disguised entity that
                    // MobTracker does not track, falls through to the armor stand check.
                    if (!(livingEntity instanceof ArmorStand)) {
                        continue;
                    }
                    final ItemStack helmet = ((ArmorStand)livingEntity).getHelmet();
                    // An armor stand counts only when its helmet is non-null and recognised as a
                    // custom item.
                    if (helmet == null || !CustomItemStack.isCustomItem(helmet)) {
                        continue;
                    }
                    ++armorStandCount;
                }
            }
        }
        Messages.sendRaw(sender, ChatColor.GOLD + "Loaded chunks " + ChatColor.GRAY + "(" + loadedChunks + ")");
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Armorstands: " + ChatColor.AQUA + armorStandCount);
        Messages.sendRaw(sender, ChatColor.YELLOW + "     Mobs: " + ChatColor.AQUA + mobCount);
        return true;
    }

    /**
     * Prints the pack heading, path, an optional download line, and the size shown against the
     * limit from ReflectionUtil.getLimit, labelled in MB.
     */
    public static void printResourcePack(final CommandSender commandSender) {
        final int limit = ReflectionUtil.getLimit();
        Messages.sendRaw(commandSender, ChatColor.GOLD + "ResourcePack");
        Messages.sendRaw(commandSender, ChatColor.YELLOW + "     Path: " + ChatColor.AQUA + PluginInstance.getInstance().resourcePack.packInfo.getPackPath());
        // The download line is skipped when the host type is HostType.NO. Otherwise the value
        // printed is whatever download(true) returns.
        if (PluginInstance.getInstance().resourcePack.hostType != HostType.NO) {
            Messages.sendRaw(commandSender, ChatColor.YELLOW + "     Download: " + ChatColor.AQUA + PluginInstance.getInstance().resourcePack.downloader.download(true));
        }
        Messages.sendRaw(commandSender, ChatColor.YELLOW + "     Size: " + ChatColor.AQUA + PluginInstance.getInstance().resourcePack.packInfo.getPackSizeText() + ChatColor.YELLOW + "/" + ChatColor.AQUA + limit + " MB");
    }
}
