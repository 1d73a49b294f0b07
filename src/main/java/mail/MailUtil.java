/*
 * Builds a send intent with the subject, the body and any attachment files that exist, and starts
 * it through a chooser so the user picks the mail app. Both public entry points differ only in
 * which system property supplies the recipient, and both hand on to send(). The result is true
 * once the chooser started and false when no app could take it.
 */
package mail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

/**
 * Hands a mail with attachments to the phone's mail app. The recipients are settings: the system
 * properties "app.mail.support" and "app.mail.partner"; without them the user fills in the
 * address. Attachments are shared through the app's file provider (package name +
 * ".fileProvider").
 */
public final class MailUtil {

    public static final String SUPPORT_ADDRESS_PROPERTY = "app.mail.support";

    public static final String PARTNER_ADDRESS_PROPERTY = "app.mail.partner";

    private MailUtil() {
    }

    public static boolean sendMail(Context context, String subject, String body, String[] attachments) {
        return send(context, System.getProperty(SUPPORT_ADDRESS_PROPERTY), subject, body, attachments);
    }

    /**
     * The same mail, for the partner that sold the device.
     */
    public static boolean sendMailToPartner(Context context, String subject, String body, String[] attachments) {
        return send(context, System.getProperty(PARTNER_ADDRESS_PROPERTY), subject, body, attachments);
    }

    private static boolean send(Context context, String to, String subject, String body, String[] attachments) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Null paths, paths that are not files and files the provider refuses are each skipped, so
        // one bad attachment never stops the mail; if all are skipped, the mail goes without
        // attachments.
        if (attachments != null) {
            for (String path : attachments) {
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                try {
                    uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file));
                } catch (IllegalArgumentException e) {
                    Logger.warn("[MailUtil]send() cannot share " + path + ": " + e);
                }
            }
        }
        // Even a single attachment takes ACTION_SEND_MULTIPLE, because EXTRA_STREAM is always
        // filled with an ArrayList below.
        Intent intent = new Intent(uris.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        // With no recipient, EXTRA_EMAIL is left out and the user fills in the address.
        if (!TextUtils.isEmpty(to)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!uris.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the chosen mail app read the provider URIs; without it the attachments cannot
            // be opened.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, subject);
        // NEW_TASK lets the chooser start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.warn("[MailUtil]send() no mail app: " + e);
            return false;
        }
    }
}
