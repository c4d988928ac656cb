// Stand-in for the LibsDisguises plug-in: reads and writes disguises as text.
package me.libraryaddict.disguise.utilities.parser;

import me.libraryaddict.disguise.disguisetypes.Disguise;

public class DisguiseParser {
    public static String parseToString(Disguise disguise, boolean option1, boolean option2) {
        return null;
    }

    public static Disguise parseDisguise(String disguise) {
        return null;
    }
}
