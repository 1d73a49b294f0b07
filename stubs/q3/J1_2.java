package q3;

import android.os.IInterface;

/**
 * Stand-in for play-services-fido's internal FIDO2 GmsClient (not public in the served artifact):
 * z() gives the bound FIDO2 service.
 */
public interface J1_2 {
    IInterface z();
}
