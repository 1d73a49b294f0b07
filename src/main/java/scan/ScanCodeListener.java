/*
 * Callback with a single method taking the decoded text of a scanned code.
 */
package scan;

/**
 * Receives the text of each code the scanner reads.
 */
public interface ScanCodeListener {

    void onScanCodeListener(String text);
}
