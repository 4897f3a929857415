/*
 * Converts hexadecimal text to bytes, two characters at a time, accepting digits and both letter
 * cases; an invalid character is logged together with the whole input and the
 * NumberFormatException is rethrown.
 */
package app.util;

import app.core3.AppLogger;

/**
 * Utilities for hex string conversion.
 */
public abstract class HexUtils {
    public final static AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    public static byte[] hexStringToBytes(String hexString) {
        // The length is halved rounding down, so an odd-length input ignores its last character.
        byte[] result = new byte[hexString.length() / 2];

        for (int i = 0; i < result.length; i++) {
            int pos = i * 2;
            char firstNibble = hexString.charAt(pos);
            char secondNibble = hexString.charAt(pos + 1);

            try {
                // Example: "7F" gives 7*16+15 = 127, and "FF" gives 255, which the byte cast
                // stores as -1.
                result[i] = (byte) (hexCharToByte(firstNibble) * 16 + hexCharToByte(secondNibble));
            } catch (Exception e) {
                LOG.warn("hexToByte str:".concat(hexString), null);
                throw e;
            }
        }

        return result;
    }

    /**
     * Returns the nibble value 0 to 15; any other character throws NumberFormatException.
     */
    public static byte hexCharToByte(char hexChar) {
        if (hexChar >= '0' && hexChar <= '9') {
            return (byte) (hexChar - '0');
        } else if (hexChar >= 'a' && hexChar <= 'f') {
            return (byte) (hexChar - 'a' + 10);
        } else if (hexChar >= 'A' && hexChar <= 'F') {
            return (byte) (hexChar - 'A' + 10);
        } else {
            throw new NumberFormatException("Wrong hex number: " + hexChar);
        }
    }
}
