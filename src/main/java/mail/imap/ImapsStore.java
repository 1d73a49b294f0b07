package mail.imap;

/**
 * 类功能：imaps 存储类
 */
public abstract class ImapsStore extends ImapStore {
}
