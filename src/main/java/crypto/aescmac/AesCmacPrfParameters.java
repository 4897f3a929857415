/*
 * Immutable holder of an AES-CMAC PRF key size in bytes, with value equality on that size and no
 * ID requirement; create accepts only 16 or 32.
 */
package crypto.aescmac;

import ads.helpers.StringUtils;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

import params.KeyParameters;

public final class AesCmacPrfParameters extends KeyParameters {
  public final int keySize;

  public AesCmacPrfParameters(int keySize) {
    this.keySize = keySize;
  }

  /** Creates new AES-CMAC-PRF parameters object of the given key size in bytes.  */
  public static AesCmacPrfParameters create(int keySize)
      throws InvalidAlgorithmParameterException {
    // Sizes are in bytes but the message reports bits: create(24) throws with 192 in its text,
    // while 16 and 32 succeed.
    if (keySize != 16 && keySize != 32) {
        throw new InvalidAlgorithmParameterException(
            String.format("Invalid key size %d; only 128-bit and 256-bit are supported", keySize * 8));
    }
    return new AesCmacPrfParameters(keySize);
  }

  @Override
  public boolean hasIdRequirement() {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AesCmacPrfParameters)) {
      return false;
    }
    AesCmacPrfParameters that = (AesCmacPrfParameters) o;
    // Equality depends on keySize alone, consistent with hashCode, which hashes the class together
    // with the size.
    return that.keySize == this.keySize;
  }

  @Override
  public int hashCode() {
    return Objects.hash(AesCmacPrfParameters.class, this.keySize);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("AesCmac PRF Parameters (");
    return StringUtils.appendAndBuild(this.keySize, "-byte key)", builder);
  }
}
