/*
 * Backs a HudElement with a numeric player stat. value is kept between minValue and maxValue and
 * copied to the stats manager on every setValue. Three trigger lists change it. applyTicks and
 * applyChanges run every tick or change trigger in insertion order with this HUD and the player.
 * Event triggers are only stored here and handed out through getEventTriggers.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public abstract class ValueHud extends HudElement {
    public final String statName;
    String label;
    float value;
    float lastValue;
    final float minValue;
    final float maxValue;
    final List<TickTrigger> tickTriggers;
    final List<ChangeTrigger> changeTriggers;
    final List<EventTrigger> eventTriggers;

    /**
     * The start value is stored as given; only setValue clamps.
     */
    public ValueHud(final String s, final String s2, final String statName, final FontImage fontImage, final int n, final int n2, final boolean b, final boolean b2, final boolean b3, final boolean b4, final float value, final float minValue, final float maxValue, final List<String> list) {
        super(s, s2, fontImage, n, n2, b, b2, b3, b4, list);
        this.tickTriggers = new ArrayList<>();
        this.changeTriggers = new ArrayList<>();
        this.eventTriggers = new ArrayList<>();
        this.statName = statName;
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getStatName() {
        return this.statName;
    }

    public float getValue() {
        return this.value;
    }

    public float getMinValue() {
        return this.minValue;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public void addTickTrigger(final TickTrigger tickTrigger) {
        this.tickTriggers.add(tickTrigger);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getTickTriggers() {
        return this.tickTriggers;
    }

    public void applyTicks(final Player player, final int n) {
        for (final TickTrigger tickTrigger : this.tickTriggers) {
            // n is passed to each trigger unchanged.
            tickTrigger.applyTrigger(this, player, n);
        }
    }

    public void addChangeTrigger(final ChangeTrigger changeTrigger) {
        this.changeTriggers.add(changeTrigger);
    }

    public List getChangeTriggers() {
        return this.changeTriggers;
    }

    public void applyChanges(final Player player, final int n) {
        for (final ChangeTrigger changeTrigger : this.changeTriggers) {
            changeTrigger.applyTrigger(this, player, n);
        }
    }

    public void addEventTrigger(final EventTrigger eventTrigger) {
        this.eventTriggers.add(eventTrigger);
    }

    public List getEventTriggers() {
        return this.eventTriggers;
    }

    /**
     * Clamps to max first and then to min: with min 0 and max 20, 25 becomes 20 and -3 becomes 0.
     * The clamped value is also stored under statName for the player.
     */
    public float setValue(float value, final Player player) {
        if (value > this.getMaxValue()) {
            value = this.getMaxValue();
        }
        if (value < this.getMinValue()) {
            value = this.getMinValue();
        }
        this.value = value;
        PluginInstance.getInstance().statsManager.setFloat(player, this.statName, value);
        return this.value;
    }

    @Deprecated
    public void refresh(final Player player) {
        // Reloads the stored stat (min when absent) and writes it back through setValue, which
        // clamps it again.
        this.setValue(PluginInstance.getInstance().statsManager.getFloatOrDefault(player, this.statName, this.getMinValue()), player);
    }
}
