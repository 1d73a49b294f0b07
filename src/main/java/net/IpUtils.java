/*
 * Converts between IPv4 addresses packed lowest byte first and dotted strings; for valid input,
 * ipToInt undoes ipToString.
 */
package net;

/**
 * IPv4 addresses as ints in Android's order (first octet in the lowest byte, as WifiManager and
 * DhcpInfo give them) and as dotted strings.
 */
public class IpUtils {

    private IpUtils() {
    }

    /**
     * 0x0101A8C0 gives "192.168.1.1".
     */
    public static String ipToString(int ip) {
        // Octet i is taken from bits 8i to 8i+7, which is the same layout ipToInt builds.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The reverse of ipToString; a string that is not four dotted numbers gives 0.
     */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        // split drops trailing empty strings, so "1.2.3." gives three parts and returns 0, while
        // "1.2.3.4." gives four and is accepted.
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        try {
            for (int i = 0; i < 4; i++) {
                int octet = Integer.parseInt(parts[i]);
                if (octet < 0 || octet > 255) {
                    return 0;
                }
                result |= octet << (8 * i);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }
}
