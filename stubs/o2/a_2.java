/*
 * Stand-in for XLog's JSON formatter (com.elvishew:xlog, not served here), under the short name
 * the app calls: the app hands one to the log configuration, which formats no JSON.
 */
package o2;

public class a_2 {
}
