package q3;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for play-services-fido's internal FIDO2 client builder (not public in the served
 * artifact). It builds no client here: without Google Play services there is no FIDO2 service.
 */
public class I1_2 extends Api.AbstractClientBuilder {
}
