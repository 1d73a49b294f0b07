/*
 * Stand-in for the Oppo push SDK's message (not on Maven Central).
 */
package oppomessage;

/**
 * A message pushed through the Oppo channel.
 */
public class OppoMessage {

    private final String messageId;
    private final String title;
    private final String content;

    public OppoMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "OppoMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + "}";
    }
}
