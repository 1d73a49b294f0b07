package mail.imap;

import javax.mail.QuotaAwareStore;
import javax.mail.Store;

/**
 * 类功能：imap 存储类
 */
public abstract class ImapStore extends Store implements QuotaAwareStore {
    /**
     * Both Store constructor arguments, the session and the URLName, are passed as null here.
     */
    protected ImapStore() {
        super(null, null);
    }
}
