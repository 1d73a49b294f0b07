/*
 * Holds static constants: three 10_000 ms limits for late streams, slow loading and delayed play,
 * the invitation answer codes, and two 30-day spans. Each span is 30 × 24 × 60 × 60 × 1000 =
 * 2,592,000,000 ms, more than an int can hold, so the leading 30L keeps the product in long
 * arithmetic. OPERATOR_GOTO_MARKET is defined as INVITE_CONFIRM, so both stay 1 together.
 */
package config;

/**
 * Limits of live play that mark a bad session, and the rules for inviting a review.
 */
public final class PlayerConfig {

    private PlayerConfig() {
    }

    /** A stream whose time is further than this from the wall clock is late, in ms. */
    public static final long maxStreamTimeDiff = 10_000L;

    /** A stream that takes longer than this to get ready had no picture, in ms. */
    public static final long maxLoadingTime = 10_000L;

    /** A stream time older than this when it arrives counts as a delayed play, in ms. */
    public static final long STREAM_DELAY_MS = 10_000L;

    /** The user declined the review invitation. */
    public static final int INVITE_CANCEL = 0;

    /** The user accepted the review invitation and was sent to the store. */
    public static final int INVITE_CONFIRM = 1;

    /** Operator type of an invitation answered by going to the store. */
    public static final int OPERATOR_GOTO_MARKET = INVITE_CONFIRM;

    /** After a declined invitation none is shown for this long, in ms. */
    public static final long M_CLICK_CANCEL_NEXT_MS = 30L * 24 * 60 * 60 * 1000;

    /** Logins and plays older than this do not count towards an invitation, in ms. */
    public static final long FILTER_WINDOW_MS = 30L * 24 * 60 * 60 * 1000;
}
