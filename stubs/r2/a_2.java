/*
 * Stand-in for XLog's XML formatter (com.elvishew:xlog, not served here), under the short name the
 * app calls: the app hands one to the log configuration, which formats no XML.
 */
package r2;

public class a_2 {
}
