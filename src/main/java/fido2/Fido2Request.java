/*
 * This is the remote call that Fido2Client.requestPendingIntent runs through the task API. accept
 * casts the connected client to J1_2 and wraps the task's TaskCompletionSource in a
 * Fido2ResultCallback. It then calls R on the result of z() with that callback and the creation
 * options.
 */
package fido2;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

import q3.J1_2;
import q3.M1_2;

/**
 * A remote call that requests a FIDO2 pending intent.
 */
public final class Fido2Request implements RemoteCall {
    public final PublicKeyCredentialCreationOptions options;
    public final Fido2Client client;

    public Fido2Request(Fido2Client client, PublicKeyCredentialCreationOptions options) {
        this.client = client;
        this.options = options;
    }

    @Override
    public final void accept(Object apiClient, Object callback) {
        J1_2 fido2Client = (J1_2) apiClient;
        Fido2ResultCallback resultCallback = new Fido2ResultCallback(client, (TaskCompletionSource) callback);
        ((M1_2)fido2Client.z()).R(resultCallback, options);
    }
}
