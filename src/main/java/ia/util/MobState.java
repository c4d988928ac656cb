package ia.util;

/** What a legacy (disguised) custom mob is showing. */
public enum MobState {
    IDLE, WALKING, ATTACK, CUSTOM
}
