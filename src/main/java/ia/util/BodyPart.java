package ia.util;

/** The special role of a bone of a custom entity model; plain bones have none. */
public enum BodyPart {
    HEAD, LEFT_HAND, RIGHT_HAND, HAT, MOUNT
}
