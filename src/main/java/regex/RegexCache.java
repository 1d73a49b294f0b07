package regex;

/**
 * Guards the compiled patterns RegexUtils shares between threads.
 */
public final class RegexCache {
}
