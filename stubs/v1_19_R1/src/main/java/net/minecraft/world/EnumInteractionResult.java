// Stand-in for net.minecraft 1.19.2 (InteractionResult): how an interaction went.
package net.minecraft.world;

public enum EnumInteractionResult {
    a("SUCCESS"),
    b("CONSUME"),
    c("CONSUME_PARTIAL"),
    d("PASS"),
    e("FAIL");

    private final String label;

    EnumInteractionResult(String label) {
        this.label = label;
    }

    /** Whether the interaction did something. */
    public boolean a() {
        return this == a || this == b || this == c;
    }

    @Override
    public String toString() {
        return label;
    }
}
