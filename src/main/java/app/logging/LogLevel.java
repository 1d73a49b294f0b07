/*
 * Declares five log levels as ordered enum constants, from debug to none.
 */
package app.logging;

public enum LogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone;
}
