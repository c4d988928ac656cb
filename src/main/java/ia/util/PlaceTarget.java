/*
 * Parses an exact uppercase name; any other string falls back to CLICKED.
 */
package ia.util;

public enum PlaceTarget {
    RELATIVE, CLICKED;

    public static PlaceTarget fromString(String s) {
        switch (s) {
            case "RELATIVE": return RELATIVE;
            case "CLICKED": return CLICKED;
        }
        return CLICKED;
    }
}
