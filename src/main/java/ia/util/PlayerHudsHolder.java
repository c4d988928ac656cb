package ia.util;

import ia.nms.actionbar.ActionBars;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * A player's own copies of the HUDs, drawn together in the action bar. Each HUD is drawn at its x position
 * from the middle of the screen, whatever the HUDs drawn before it.
 */
public class PlayerHudsHolder {
    final Player player;
    final Map<String, HudElement> huds = new LinkedHashMap<>();
    private List<HudElement> shown = new ArrayList<>();
    private int endOffset;

    public PlayerHudsHolder(Player player, Collection<HudElement> huds) {
        this.player = player;
        for (HudElement hud : huds) {
            HudElement copy = hud.copy();
            copy.setEnabled(true);
            this.huds.put(copy.getNamespacedID(), copy);
        }
        readStats();
    }

    /** Sets each value to the player's stat (the start value where the stat is new, which becomes the stat). */
    private void readStats() {
        for (HudElement hud : huds.values()) {
            if (hud instanceof ValueHud) {
                ValueHud valueHud = (ValueHud) hud;
                valueHud.setValue(PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getValue()), player);
            }
        }
    }

    public HudElement getHud(String namespacedId) {
        return huds.get(namespacedId);
    }

    private List<HudElement> visibleHuds() {
        List<HudElement> visible = new ArrayList<>();
        for (HudElement hud : huds.values()) {
            if (hud.isVisibleTo(player) && hud.isActiveIn(player.getWorld())) {
                visible.add(hud);
            }
        }
        return visible;
    }

    /** Sets each shown HUD's padding so that it starts at its own x, after the HUDs drawn before it. */
    public void recalculateOffsets() {
        shown = visibleHuds();
        int cursor = 0;
        for (HudElement hud : shown) {
            hud.setRightPadding(-cursor);
            hud.cachedText = null;
            cursor = hud.getX() + hud.getTotalWidth();
        }
        endOffset = cursor;
    }

    /** Draws the shown HUDs in the player's action bar, with the values of the player's stats. */
    public void update() {
        readStats();
        if (!visibleHuds().equals(shown)) {
            recalculateOffsets();
        }
        if (shown.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (HudElement hud : shown) {
            text.append(hud.renderText());
            if (hud instanceof ValueHud) {
                ((ValueHud) hud).lastValue = ((ValueHud) hud).value;
            }
        }
        // Back to the middle, so that the action bar (drawn centred) doesn't move with the HUDs' widths
        text.append(FontRenderer.spaceByWidth.get(-endOffset));
        ActionBars.sendActionBar(player, text.toString());
    }
}
