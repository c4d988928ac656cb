// Stand-in for the Skript plug-in: the script parser.
package ch.njol.skript.lang;

public class SkriptParser {
    public static class ParseResult {
    }
}
