package opposervice;

/**
 * The Oppo message service for Android 10 (Q) and later.
 */
public class OppoQMessageService extends OppoMessageService {
}
