/*
 * Stand-in for XLog's changeless file name generator (com.elvishew:xlog, not served here): every
 * record goes to the same file name.
 */
package com.elvishew.xlog.printer.file.naming;

public class ChangelessFileNameGenerator {

    private final String fileName;

    public ChangelessFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    public String generateFileName(int logLevel, long timestamp) {
        return fileName;
    }
}
