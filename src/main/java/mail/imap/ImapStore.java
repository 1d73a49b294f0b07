package mail.imap;

import java.util.Properties;

import javax.mail.QuotaAwareStore;
import javax.mail.Session;
import javax.mail.Store;

/**
 * 类功能：imap 存储类
 */
public abstract class ImapStore extends Store implements QuotaAwareStore {
    /**
     * The Store is given a session with empty properties, and the URLName is passed as null here.
     */
    protected ImapStore() {
        super(Session.getInstance(new Properties()), null);
    }
}
