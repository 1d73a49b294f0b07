package u2f;

import com.google.android.gms.common.api.Api;

/**
 * Client builder under which the FIDO U2F zero-party Api is registered. It adds nothing to the
 * Play services builder; the client itself comes from Play services on the phone.
 */
public class ZeroPartyApiOptions extends Api.AbstractClientBuilder {
}
