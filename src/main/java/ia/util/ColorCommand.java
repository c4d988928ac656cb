package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ColorCommand extends CommandBase {
   public ColorCommand() {
      Main.getPluginCommand("iacolor").setExecutor(this);
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      if (!this.checkAccess(sender, command)) {
         return true;
      } else {
         Player which;
         if (args.length == 1) {
            if (!(sender instanceof Player)) {
               return ItemsAdderCommand.sendIngameOnly(sender);
            }

            which = (Player)sender;
         } else {
            if (args.length != 2) {
               Messages.sendPrefixed(sender, Main.language.get("wrong-command-usage") + ChatColor.YELLOW + " /iacolor <color> [player]. Example: /iacolor #32a852 ExamplePlayer");
               return true;
            }

            if (!Permissions.check(sender, "ia.user.ia.categories.others")) {
               return true;
            }

            which = Bukkit.getPlayer(args[1]);
            if (which == null) {
               Messages.sendTranslated(sender, "player-offline");
               return true;
            }
         }

         Color color = PacketSender.parseColor(args[0]);
         if (color == null) {
            Messages.sendPrefixed(sender, "Invalid hex color.");
            return true;
         } else {
            ItemStack itemStack = which.getInventory().getItemInMainHand();
            ItemMeta meta = itemStack.getItemMeta();
            if (meta instanceof PotionMeta) {
               ((PotionMeta)meta).setColor(color);
            } else {
               if (!(meta instanceof LeatherArmorMeta)) {
                  Messages.sendTranslated(sender, "not-colorable");
                  return true;
               }

               ((LeatherArmorMeta)meta).setColor(color);
            }

            itemStack.setItemMeta(meta);
            Messages.sendTranslated(sender, "colored-successfully");
            return true;
         }
      }
   }
}
