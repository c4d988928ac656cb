// Stand-in for the LibsDisguises plug-in: a disguise as a mob (of a type, e.g. "zombie"), with the looks of a living entity.
package me.libraryaddict.disguise.disguisetypes;

import me.libraryaddict.disguise.disguisetypes.watchers.LivingWatcher;

public class MobDisguise extends TargetedDisguise {
    private final String type;

    public MobDisguise() {
        this("zombie");
    }

    public MobDisguise(String type) {
        this.type = type;
        this.watcher = new LivingWatcher();
    }

    public String getType() {
        return type;
    }
}
