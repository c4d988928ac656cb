/*
 * Base for item actions, holding a key, cooldown, message and requirement; setters return this for
 * chaining.
 */
package ia.util;

public abstract class BaseAction implements ActionHandler {

    private String key;
    /**
     * -1 means none; hasCooldown counts only values above zero, so 0 also disables it.
     */
    public long cooldown = -1;
    public String message;
    ActionRequirement requirement;

    public void setKey(String k) {
        this.key = k;
    }

    public String getKey() {
        return this.key;
    }

    public long getCooldown() {
        return cooldown;
    }

    /**
     * The int argument widens to the long field.
     */
    public BaseAction setCooldown(int cd) {
        this.cooldown = cd;
        return this;
    }

    public boolean hasCooldown() {
        return this.cooldown > 0;
    }

    public BaseAction setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public boolean hasMessage() {
        return this.message != null;
    }

    public ActionRequirement getRequirement() {
        return this.requirement;
    }

    public BaseAction setRequirement(ActionRequirement requirement) {
        this.requirement = requirement;
        return this;
    }
}
