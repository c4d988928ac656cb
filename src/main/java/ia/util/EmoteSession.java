/*
 * Links a player to a model renderer. playEmote adds the player to the equipment hider, refreshes
 * sounds and may nudge item use; end removes the player and refreshes abilities.
 */
package ia.util;

import java.util.concurrent.atomic.AtomicBoolean;

import config.EquipmentHider;
import ia.nms.equipment.ItemUseHelper;
import org.bukkit.entity.Player;

public class EmoteSession {
    public Player player;

    public MobModelInstance renderer;
    public AtomicBoolean closed;
    public EmoteSession(Player player, MobModelInstance renderer) {
        this.player = player;
        this.renderer = renderer;
        this.closed = new AtomicBoolean();
        
    }
    
    public void playEmote(int slot) {
    	EquipmentHider.getInstance().addPlayer(player);
        this.renderer.refreshSounds();
        if (this.renderer.animator.entity != null && !this.renderer.animator.entity.removed) {
            // The nudge runs through the sync scheduler, and only while the animated entity exists
            // and is not removed.
            TaskScheduler.runSync(() -> ItemUseHelper.nudgeTimed(player, slot));
        }
    }
    
    public void end() {
    	EquipmentHider.getInstance().removePlayer(player);
        // The player is removed from the hider on every call, but abilities are refreshed only
        // until closed is set.
        if (closed.get()) {
			return;
		}
        closed.set(true);
        ItemUseHelper.refreshAbilities(player);
    	
    }

}
