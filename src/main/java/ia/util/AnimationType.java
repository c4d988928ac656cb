package ia.util;

/** The states of a custom entity that play an animation of their own. */
public enum AnimationType {
    IDLE, WALK, ATTACK, DEATH, FLY
}
