package fido2;

import X2.j_2;

import com.google.android.gms.fido.fido2.api.common.d_2;

import q3.J1_2;
import q3.M1_2;

/**
 * A remote call that requests a FIDO2 pending intent.
 */
public final class Fido2Request implements j_2 {
    public final d_2 options;
    public final Fido2Client client;

    public Fido2Request(Fido2Client client, d_2 options) {
        this.client = client;
        this.options = options;
    }

    @Override
    public final void a(Object apiClient, Object callback) {
        J1_2 fido2Client = (J1_2) apiClient;
        // The task callback is wrapped before the options are passed on as given.
        Fido2ResultCallback resultCallback = new Fido2ResultCallback(client, (x3.j_2) callback);
        ((M1_2)fido2Client.z()).R(resultCallback, options);
    }
}
