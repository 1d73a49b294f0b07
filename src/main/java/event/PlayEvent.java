/*
 * Immutable value shared by all player events; subclasses only pick the type and which fields they
 * fill. getType and getCode return the same field, as do getWindowIndex and getFrameIndex. Events
 * compare by value, so events with the same four fields are equal and hash alike.
 */
package event;

/**
 * An event of a player: its type (10 = loading started, 100 = first frame), the player (device)
 * and window it concerns and when it happened.
 */
public class PlayEvent {

    public static final int TYPE_START = 10;
    public static final int TYPE_FIRST_FRAME = 100;

    private final int type;
    private final int playerId;
    private final int windowIndex;
    private final long time;

    public PlayEvent(int type, int playerId, int windowIndex, long time) {
        this.type = type;
        this.playerId = playerId;
        this.windowIndex = windowIndex;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public int getFrameIndex() {
        return windowIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means a FirstFrameEvent never equals a plain PlayEvent
        // holding the same four values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlayEvent other = (PlayEvent) o;
        return type == other.type && playerId == other.playerId && windowIndex == other.windowIndex && time == other.time;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with the usual 31 multiplier; int overflow simply wraps, and
        // Long.hashCode mixes both halves of the time.
        return ((type * 31 + playerId) * 31 + windowIndex) * 31 + Long.hashCode(time);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", playerId=" + playerId + ", windowIndex=" + windowIndex + ", time=" + time + '}';
    }
}
