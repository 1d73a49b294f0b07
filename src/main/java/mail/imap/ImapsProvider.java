package mail.imap;

import com.sun.mail.imap.IMAPSSLStore;

import javax.mail.Provider;

public class ImapsProvider extends Provider {

    public ImapsProvider() {
        // This registers the mail library's IMAPSSLStore as the store implementation for the
        // "imaps" protocol.
        super(Type.STORE,
                "imaps",
                IMAPSSLStore.class.getName(),
                "Oracle",
                null);
    }
}
