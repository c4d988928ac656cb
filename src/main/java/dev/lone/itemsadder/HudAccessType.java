package dev.lone.itemsadder;

/** Who asks to change a player's HUD. */
public enum HudAccessType {
    API
}
