/*
 * Stand-in for XLog's thread formatter (com.elvishew:xlog, not served here), under the short name
 * the app calls: names the thread a message was logged on.
 */
package t2;

public class a_2 {

    public String format(Thread thread) {
        return "Thread: " + (thread == null ? "" : thread.getName());
    }
}
