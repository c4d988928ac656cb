// Stand-in for the LibsDisguises plug-in: a disguise that can be shown to some players only.
package me.libraryaddict.disguise.disguisetypes;

/**
 * This stub keeps no target players, unlike LibsDisguises' class.
 */
public class TargetedDisguise extends Disguise {
}
