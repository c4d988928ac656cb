package ia.util;

/** What came of trying to place a custom block. */
public enum PlaceResult {
    PLACED,
    NOT_PLACED,
    /** the clicked block is one the player interacts with instead */
    NOT_PLACED_INTERACTABLE,
    /** the item is not a custom block */
    VANILLA_ITEM_NOT_PLACED
}
