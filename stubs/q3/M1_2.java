package q3;

import android.os.IInterface;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

/**
 * Stand-in for play-services-fido's internal FIDO2 app-service interface (not public in the
 * served artifact): R sends a register request whose answer comes back through the callbacks.
 */
public interface M1_2 extends IInterface {
    void R(K1_2 callbacks, PublicKeyCredentialCreationOptions options);
}
