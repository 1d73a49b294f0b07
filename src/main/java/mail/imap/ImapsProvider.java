package mail.imap;

import javax.mail.Provider;

public class ImapsProvider extends Provider {

    public ImapsProvider() {
        // This registers ImapsStore as the store implementation for the "imaps" protocol.
        super(Type.STORE,
                "imaps",
                ImapsStore.class.getName(),
                "Oracle",
                null);
    }
}
