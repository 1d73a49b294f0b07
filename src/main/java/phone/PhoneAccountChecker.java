/*
 * Hands phone-number recognition to the device SDK's user verifier with the region fixed to "CN".
 */
package phone;

import com.pw.sdk.android.PwSdkVerify;

/**
 * Recognises mainland China mobile numbers as account names.
 */
public final class PhoneAccountChecker {

    private PhoneAccountChecker() {
    }

    /**
     * An 11-digit mainland mobile number, with or without the +86 prefix.
     */
    public static boolean isCnPhone(String account) {
        // The region code never varies, so every account string is judged against "CN".
        return PwSdkVerify.PwVerifyUser.isPhoneAccount("CN", account);
    }
}
