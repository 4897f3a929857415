/*
 * Pairs AES-CMAC PRF parameters with a holder of key material; create checks that their sizes
 * agree before building the key.
 */
package crypto.aescmac;

import ad.ActivityHolder;

import java.security.GeneralSecurityException;

import key.AbstractKey;

import params.KeyParameters;

import secret.KeyMaterial;

public final class AesCmacPrfKey extends AbstractKey {
  public final AesCmacPrfParameters parameters;
  public final ActivityHolder keyData;

  public AesCmacPrfKey(AesCmacPrfParameters parameters, ActivityHolder keyData) {
    this.parameters = parameters;
    this.keyData = keyData;
  }

  /** Creates a AES-CMAC key from {@code parameters} and a {@code keyData}. */
  public static AesCmacPrfKey create(AesCmacPrfParameters parameters, ActivityHolder keyData)
      throws GeneralSecurityException {
    // keyData.data must be a KeyMaterial or the cast throws; e.g. parameters for 32 bytes with 16
    // bytes of material throw Key size mismatch.
    if (parameters.keySize != ((KeyMaterial) keyData.data).bytes.length) {
      throw new GeneralSecurityException("Key size mismatch");
    }
    return new AesCmacPrfKey(parameters, keyData);
  }

  @Override
  public KeyParameters getParameters() {
    return parameters;
  }

  /** AES-CMAC does not have ID requirement. */
  @Override
  public Integer getIdRequirement() {
    return null;
  }
}
