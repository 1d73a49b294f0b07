package fido2;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

import q3.I1_2;

import com.google.android.gms.tasks.Task;

/**
 * {@link Fido2Client} is the main entry point for accessing Fido2 APIs.
 */
public class Fido2Client extends GoogleApi {

    /**
     * A single client key shared by every Fido2Client through the static API below.
     */
    private static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    /**
     * The API is built once per process, so every instance uses the same name, I1_2 instance and
     * client key.
     */
    private static final Api API = new Api("Fido.FIDO2_API", new I1_2(), CLIENT_KEY);


    /**
     * Instantiates a new {@link Fido2Client}.
     *
     * @param activity {@link Activity} requesting Fido operations.
     */
    public Fido2Client(Activity activity) {
        super(activity, API, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    /**
     * Requests a pending intent from the FIDO2 service for the given options.
     *
     * @param options options forwarded to the FIDO2 service.
     */
    public Task requestPendingIntent(PublicKeyCredentialCreationOptions options) {
        // A new Fido2Request is built for each call, carrying this client and the given options
        // unchanged.
        return doRead(TaskApiCall.builder()
                .run(new Fido2Request(this, options))
                .setMethodKey(5407)
                .build());
    }
}
