// Stand-in for the LibsDisguises plug-in: the looks of a disguise as a living entity.
package me.libraryaddict.disguise.disguisetypes.watchers;

import me.libraryaddict.disguise.disguisetypes.FlagWatcher;

public class LivingWatcher extends FlagWatcher {
}
