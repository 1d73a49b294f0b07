/*
 * Builds the privacy-consent dialog. It logs the provider, then fills a confirm/cancel dialog
 * whose text is the localized prefix followed by the provider name in 《》 brackets.
 */
package dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;

import logging.Logger;
import resources.ResourceHelper;

/**
 * Dialogs built the same way from several screens.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Asks the user to agree to a sign-in provider's terms; onAgree runs on confirm. The caller
     * shows the dialog.
     */
    public static ConfirmCancelDialog createPrivacyDialog(FragmentActivity activity, String providerName, String providerUrl,
                                                          View.OnClickListener onAgree) {
        Logger.info("[DialogFactory]createPrivacyDialog() provider=[" + providerName + "], url=[" + providerUrl + "]");
        String prefix = ResourceHelper.getString2(activity, R.string.privacy_agree_prefix);
        // A null provider name shows as empty brackets. Cancel gets no handler here, and the
        // dialog is returned without being shown.
        return ConfirmCancelDialog.getInstance()
                .setContentText("%s《%s》", prefix, providerName == null ? "" : providerName)
                .setOnConfirmEvent(onAgree);
    }
}
