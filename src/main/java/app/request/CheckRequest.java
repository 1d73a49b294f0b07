package app.request;

/**
 * The request a checker is created for.
 */
public final class CheckRequest {
}
