// Stands in for Tink's engine lookup as the bundled SDKs name it (not served in this form).
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface CipherFactory {
    Object lookupValue(String key) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
