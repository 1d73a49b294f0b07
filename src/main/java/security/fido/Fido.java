/*
 * Holds shared static handles for a zero-party U2F API: one client key, the Api built from it with
 * ZeroPartyApiOptions, and one ZeroPartyClient. It also builds a new Fido2Client for a given
 * Activity.
 */
package security.fido;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

import fido2.Fido2Client;
import u2f.ZeroPartyApiOptions;
import u2f.ZeroPartyClient;

public abstract class Fido {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api U2F_ZERO_PARTY_API = new Api("Fido.U2F_ZERO_PARTY_API", new ZeroPartyApiOptions(), CLIENT_KEY);
    public static final ZeroPartyClient ZERO_PARTY_CLIENT = new ZeroPartyClient();

    public static Fido2Client createClient(Activity activity) {
        return new Fido2Client(activity);
    }
}
