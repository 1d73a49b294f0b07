/*
 * Declares two error-handling choices as enum constants, with no behavior attached.
 */
package app.logging;

public enum ErrorPolicy {
    OnErrorDiscard, OnErrorRecover;
}
