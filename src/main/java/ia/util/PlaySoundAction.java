/*
 * Plays the configured sound at the player's location in the MASTER category for every event
 * reaching the four-argument handle, always reporting success.
 */
package ia.util;

import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlaySoundAction extends BaseAction {
    public final String sound;

    public PlaySoundAction(String sound) {
        this.sound = sound;
    }

    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player) {
        SoundPlayer.play(player.getLocation(), SoundCategory.MASTER, this.sound);
        return ActionResult.success();
    }
}
