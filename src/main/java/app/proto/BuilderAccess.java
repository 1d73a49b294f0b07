/*
 * Holds no state, and its only constructor is private, so no code can create an instance.
 */
package app.proto;

/**
 * Marker passed to the builders' package-private constructors (always null), so only this package
 * creates builders.
 */
final class BuilderAccess {

    private BuilderAccess() {
    }
}
