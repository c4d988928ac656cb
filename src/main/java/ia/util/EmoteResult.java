/*
 * Lists three outcomes: PLAY, UNKNOWN_EMOTE and CANCELLED.
 */
package ia.util;

public enum EmoteResult {
	PLAY, UNKNOWN_EMOTE, CANCELLED
}
