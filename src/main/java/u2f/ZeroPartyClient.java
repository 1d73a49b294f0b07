package u2f;

/**
 * Handle of the FIDO U2F zero-party Api; the calls themselves go through Play services.
 */
public class ZeroPartyClient {
}
