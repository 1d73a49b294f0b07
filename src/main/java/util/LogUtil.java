package util;

/**
 * logging.Logger under an older name.
 */
public class LogUtil extends logging.Logger {
}
