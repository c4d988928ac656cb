// Stand-in for the LibsDisguises plug-in: a disguise as a mob.
package me.libraryaddict.disguise.disguisetypes;

public class MobDisguise extends TargetedDisguise {
}
