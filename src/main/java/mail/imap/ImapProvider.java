package mail.imap;

import com.sun.mail.imap.IMAPStore;

import javax.mail.Provider;

public class ImapProvider extends Provider {

    public ImapProvider() {
        // This registers the mail library's IMAPStore as the store implementation for the
        // "imap" protocol.
        super(Type.STORE,
                "imap",
                IMAPStore.class.getName(),
                "Oracle",
                null);
    }
}
