/*
 * Throttles one player's recipe-book clicks. recordClick stamps and counts each accepted click.
 * isTooFast flags a click under 70 ms after the last one. isSpamming closes a one-second window,
 * reports more than 10 clicks, then starts a new window. warnSpam logs at most once per 350 ms.
 */
package ia.nms.packet2;

import ia.util.Messages;

import org.bukkit.entity.Player;

public class ClickTracker {
  public Player player;
  public long lastClickTime;
  public long windowStart;
  public long lastWarningTime;
  public int clickCount;

  public ClickTracker(Player player) {
    lastClickTime = System.currentTimeMillis();
    windowStart = System.currentTimeMillis();
    lastWarningTime = -1;
    this.player = player;
    clickCount = 0;
  }

  public boolean isTooFast() {
    return System.currentTimeMillis() - lastClickTime < 70;
  }

  public void warnSpam() {
    if (lastWarningTime == -1 || System.currentTimeMillis() - lastWarningTime >= 350) {
      Messages.logError("Warning! " + player.getName() + " " + player.getUniqueId() + " is spamming recipe click packets!");
      lastWarningTime = System.currentTimeMillis();
    }
  }

  public void recordClick() {
    lastClickTime = System.currentTimeMillis();
    clickCount++;
  }

  public boolean isSpamming() {
    if (System.currentTimeMillis() - windowStart >= 1000) {
      try {
        return clickCount > 10; // more than 10 clicks in the last window
      } finally {
        clickCount = 0;
        windowStart = System.currentTimeMillis();
      }

    }
    return false;
  }
}
