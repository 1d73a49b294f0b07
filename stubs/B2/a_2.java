/*
 * Stand-in for XLog's changeless file name generator (com.elvishew:xlog, not served here), under
 * the short name the app calls: every record goes to the same file name.
 */
package B2;

public class a_2 {

    private final String fileName;

    public a_2(String fileName) {
        this.fileName = fileName;
    }

    public String generateFileName(int logLevel, long timestamp) {
        return fileName;
    }
}
