/*
 * Four interaction outcomes, each labelled with its own name, plus conversion to them from other
 * enums.
 */
package ia.nms.equipment;

public enum ActionResult {
    SUCCESS("SUCCESS"),
    CONSUME("CONSUME"),
    PASS("PASS"),
    FAIL("FAIL");

    final String label;

    ActionResult(String label) {
        this.label = label;
    }

    /**
     * Compares e.toString() exactly against each label; returns null for null input or when no
     * label matches.
     */
    public static ActionResult fromEnum(Enum e) {
        if (e == null) return null;
        for (ActionResult a : ActionResult.values()) {
            if (a.label.equals(e.toString())) return a;
        }
        return null;
    }
}
