package mail.imap;

import javax.mail.Provider;

public class ImapProvider extends Provider {

    public ImapProvider() {
        // This registers ImapStore as the store implementation for the "imap" protocol.
        super(Type.STORE,
                "imap",
                ImapStore.class.getName(),
                "Oracle",
                null);
    }
}
