/*
 * Stores a tag and prefix given at construction; both are final, so neither can change later.
 */
package common;

/**
 * Holds a log tag and a prefix for messages written through logging.Logger.
 */
public class TagLogger {

    private final String tag;
    private final String prefix;

    public TagLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
