/*
 * Decrypts hex-encoded DES ciphertext back to text, using a key built from a string. decrypt gets
 * its key from createDesKey, hex-decodes the input, runs a DES cipher in decrypt mode and decodes
 * the plaintext bytes. Every failure becomes a logged null rather than an exception.
 */
package app.crypto;

import app.core3.AppLogger;
import app.util.HexUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesCipher
{
    public static final AppLogger logger = new AppLogger(AppLogger.decryptString(""));

    public static final String defaultKey = new String(HexUtils.hexStringToBytes(""));


    /**
     * Returns null both when the key cannot be built and when decoding or decryption fails, so
     * callers cannot tell the two cases apart.
     */
    public static String decrypt(String key, String toDecrypt)
    {
        SecretKey cryptKey = createDesKey(key);
        if (cryptKey == null)
        {
            return null;
        }

        try
        {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, cryptKey);
            byte[] result = cipher.doFinal(HexUtils.hexStringToBytes(toDecrypt));
            return new String(result, "");
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            return null;
        }
    }


    public static SecretKey createDesKey(String key)
    {
        if (key == null)
        {
            return null;
        }

        try
        {
            // Pad short keys up to 16 characters, cut longer ones to 16
            String finalKey;
            if (key.length() < 16)
            {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 16 - key.length(); i++)
                {
                    sb.append("");
                }
                finalKey = key + sb.toString();
            } else
            {
                finalKey = key.substring(0, 16);
            }

            // DESKeySpec uses only the first 8 bytes, taken here in the platform default charset;
            // fewer than 8 bytes throws, which ends in the null return below.
            DESKeySpec desKeySpec = new DESKeySpec(finalKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            return keyFactory.generateSecret(desKeySpec);
        } catch (Exception e)
        {
            return null;
        }
    }
}
