/*
 * Stand-in for XLog's stack-trace formatter (com.elvishew:xlog, not served here), under the short
 * name the app calls: the app hands one to the log configuration, which formats no stack trace.
 */
package s2;

public class a_2 {
}
