/*
 * Uses one int code, fixed at construction, to pick what each of several interface methods does,
 * so one class can serve as a listener event, result handler, value provider and MAC factory.
 * invoke casts its argument to a PlaybackEventListener and, for every code, only dereferences it.
 * handle routes a ResultValue to one of ResultTarget's methods, and get returns a value for codes
 * 26 to 28 or a fixed string otherwise. construct builds a MAC object whose key class and checks
 * depend on the code. Callers must pass the argument class that the chosen branch casts to, or a
 * ClassCastException is thrown.
 */
package app.dispatch3;

import com.chartboost.sdk.impl.tg_2;
import com.chartboost.sdk.impl.zg;

import config.AdConfig2;

import crypto.aescmac.PrfKeyFactory;
import crypto.aescmac.PrfParameterFactory;
import crypto.api.AbstractKey;
import crypto.bytes.SecretBytes;
import crypto.core.KeyRecord;
import crypto.core.KeyRegistry;
import crypto.core.LegacyKey;
import crypto.core.OutputPrefix;
import crypto.core.PrimitiveFactory;
import crypto.core.Providers;
import crypto.engine.MacEngine;
import crypto.engine.PrfEngines;
import crypto.keys.KeyParameters;
import crypto.mac.CmacKey;
import crypto.mac.CmacParameters;
import crypto.mac.CmacVariant;
import crypto.mac.HmacKey;
import crypto.mac.HmacSettings;
import crypto.mac.HmacVariant;
import crypto.primitives.JceMac;
import crypto.primitives.LegacyMac;

import io.bidmachine.AdRequest;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import results.ResultHandler;
import results.ResultTarget;
import results.ResultValue;

import runnables.dispatch.ListenerEvent;

import app.lazy.Provider2;

public final class MultiTypeHandler implements ListenerEvent, ResultHandler, tg_2, PrimitiveFactory, Provider2 {
    /**
     * Set once and never changed, so an instance always takes the same branch in each method; any
     * code a method does not list falls to that method's default.
     */
    public final int type;

    public MultiTypeHandler(int i) {
        this.type = i;
    }

    @Override
    public void invoke(Object config) {
        // A non-listener argument fails here with ClassCastException; each branch below only calls
        // getClass, so a null listener throws NullPointerException whatever the code.
        PlaybackEventListener listener = (PlaybackEventListener) config;
        switch (type) {
            case 0: listener.getClass(); break;
            case 1: listener.getClass(); break;
            case 2: listener.getClass(); break;
            case 3: listener.getClass(); break;
            case 4: listener.getClass(); break;
            case 5: listener.getClass(); break;
            case 6: listener.getClass(); break;
            case 7: listener.getClass(); break;
            default: listener.getClass(); break;
        }
    }

    @Override
    public void handle(ResultTarget config, ResultValue isError) {
        // Codes 9 to 12 map to accept, deliver, fail and cancel; every other code, including 0 to
        // 8, calls complete. For example, code 11 calls config.fail(isError).
        switch (type) {
            case 9:
                config.accept(isError);
                return;
            case 10:
                config.deliver(isError);
                return;
            case 11:
                config.fail(isError);
                return;
            case 12:
                config.cancel();
                return;
            default:
                config.complete();
                return;
        }
    }

    @Override
    public Object get() {
        // Only codes 26, 27 and 28 delegate to AdRequest; any other code, such as 0, returns the
        // literal string.
        switch (type) {
            case 26: return AdRequest.c();
            case 27: return AdRequest.h();
            case 28: return AdRequest.f();
            default: return "Request start";
        }
    }

    @Override
    public boolean a() {
        // Ignores the code; the result is whatever zg.h() returns.
        return zg.h();
    }

    @Override
    public Object construct(AbstractKey key) throws GeneralSecurityException {
        // Codes 15 and 16 expect a CmacKey, 17 and 18 an HmacKey, and any other code a LegacyKey;
        // a mismatched key throws ClassCastException at the cast.
        switch (this.type) {
            case 15:
                CmacKey cmacKey = (CmacKey) key;
                // Only 32-byte keys pass; a key size of 16 throws here, before the mode check or
                // any provider lookup.
                if (cmacKey.parameters.keySize != 32) {
                    throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                // A false result from this check throws, so no provider is consulted.
                if (!com.mbridge.msdk.config.component.common.express.node.k_2.a(1)) {
                    throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
                }
                // When a provider is found, a GeneralSecurityException from JceMac.create is
                // swallowed, and execution falls through to the plain JceMac below, just as when
                // find returns null.
                Provider provider = Providers.find();
                if (provider != null) {
                    try {
                        return JceMac.create(cmacKey, provider);
                    } catch (GeneralSecurityException unused) {
                    }
                }
                return new JceMac();
            case 16:
                CmacKey prfSourceKey = (CmacKey) key;
                CmacParameters cmacParameters = prfSourceKey.parameters;
                int keySize = cmacParameters.keySize;
                // Same 32-byte rule as code 15, but this branch has no mode check.
                if (keySize != 32) {
                    throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                MacEngine cmacEngine = new MacEngine();
                PrfEngines.create(PrfKeyFactory.create(PrfParameterFactory.forKeySize(keySize), prfSourceKey.keyBytes));
                prfSourceKey.prefix.toByteArray();
                if (cmacParameters.variant.equals(CmacVariant.legacy)) {
                    Arrays.copyOf(MacEngine.versionBytes, 1);
                }
                return cmacEngine;
            case 17:
                HmacKey hmacKey = (HmacKey) key;
                JceMac hmacMac = new JceMac();
                // A false result throws, even though the JceMac has already been created.
                if (!com.mbridge.msdk.config.component.common.express.node.k_2.b(2)) {
                    throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                }
                return hmacMac;
            case 18:
                HmacKey engineKey = (HmacKey) key;
                MacEngine hmacEngine = new MacEngine();
                // The algorithm name is "HMAC" followed by the hash type's string form; if the
                // hash type prints as SHA256, the name is HMACSHA256.
                String str = "HMAC" + engineKey.parameters.hashType;
                // The key material's value must be SecretBytes, or the cast throws
                // ClassCastException.
                SecretBytes secretBytes = (SecretBytes) engineKey.keyMaterial.value;
                new AdConfig2(str, new SecretKeySpec(secretBytes.toByteArray(), "HMAC"));
                HmacSettings settings = engineKey.parameters;
                settings.getClass();
                engineKey.prefix.toByteArray();
                if (settings.variant.equals(HmacVariant.legacy)) {
                    Arrays.copyOf(MacEngine.versionBytes, 1);
                }
                return hmacEngine;
            default:
                // The record is validated before anything is read from it, so a validation failure
                // propagates before the registry lookup.
                KeyRecord record = ((LegacyKey) key).record;
                LegacyKey.validate(record);
                Integer keyId = record.keyId;
                // Parameters are found in the global registry by the record's type name and parsed
                // from its key value; a parse failure propagates.
                KeyParameters parameters = (KeyParameters) KeyRegistry.global.lookup(KeyParameters.class, record.typeName).parse(record.keyValue);
                // The output type's ordinal picks the prefix: 1 gives tagged(keyId), 2 and 4 give
                // prefixed(keyId), 3 gives none, and any other ordinal, such as 0, throws "unknown
                // output prefix type".
                int ordinal = record.outputType.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            OutputPrefix.none.toByteArray();
                        } else {
                            if (ordinal != 4) {
                                throw new GeneralSecurityException("unknown output prefix type");
                            }
                            OutputPrefix.prefixed(keyId).toByteArray();
                        }
                    } else {
                        OutputPrefix.prefixed(keyId).toByteArray();
                    }
                } else {
                    OutputPrefix.tagged(keyId).toByteArray();
                }
                return new LegacyMac();
        }
    }
}
