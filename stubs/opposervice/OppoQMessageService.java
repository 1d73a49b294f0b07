/*
 * Stand-in for the Oppo push SDK's message service base for Android 10 and later (not on
 * Maven Central).
 */
package opposervice;

/**
 * The Oppo message service for Android 10 (Q) and later.
 */
public class OppoQMessageService extends OppoMessageService {
}
