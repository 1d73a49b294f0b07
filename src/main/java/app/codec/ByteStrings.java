/*
 * Converts between strings and byte arrays in a named charset, passing null through as null and
 * turning an unknown charset name into an unchecked IllegalStateException that carries the name.
 * The UTF-8 helpers delegate with that name fixed.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public abstract class ByteStrings {

    /**
     * Builds the unchecked exception that both directions throw, with the message "charset:
     * cause", so callers need no checked-exception handling.
     */
    private static IllegalStateException unsupportedCharset(String charset, UnsupportedEncodingException x) {
        return new IllegalStateException(charset + ": " + x);
    }

    //------------------------------------------------------------------------------------
    // Bytes from String
    //------------------------------------------------------------------------------------

    public static byte[] toBytes(String str, String charsetName) {
        // Null input yields null rather than an empty array.
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charsetName);
        }
        catch (UnsupportedEncodingException e) {
            throw unsupportedCharset(charsetName, e);
        }
    }

    public static byte[] toUtf8Bytes(String str) {
        return toBytes(str, "UTF-8");
    }


    //------------------------------------------------------------------------------------
    // String from Bytes
    //------------------------------------------------------------------------------------
    public static String fromBytes(byte[] bytes, String charsetName) {
        // Null bytes yield null, while an empty array gives an empty string.
        if (bytes == null) {
            return null;
        }

        try {
            // This String constructor replaces malformed byte sequences instead of rejecting them.
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw unsupportedCharset(charsetName, e);
        }
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        return fromBytes(bytes, "UTF-8");
    }

}
