package ia.util;

/**
 * Created per result click; openedAt is its construction time.
 */
class DuplicationGuard {
    public long openedAt = System.currentTimeMillis();

    public DuplicationGuard() {
    }

    // true while the last result click is less than 50 ms old
    public boolean isRecent() {
        return System.currentTimeMillis() - this.openedAt < 50L;
    }
}
