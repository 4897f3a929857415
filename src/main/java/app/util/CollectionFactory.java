/*
 * Gathers many small single-method interfaces behind one class, with the final kind field choosing
 * how createPrimitive and construct behave while the other methods ignore it. construct hands out
 * empty maps, sets, lists or a deque. createPrimitive turns key objects into MAC primitives after
 * size, prefix-type and mode checks, and createKey goes the other way, turning AES-CMAC parameters
 * into a key template. The remaining methods are thin bridges: an extractor list, a frame-id
 * filter, listener fan-out, tag requests, executor shutdown and a registrar call. kind is the only
 * field, so calls share no mutable state.
 */
package app.util;

import android.app.Activity;

import app.adapter.AdEventListener;
import app.adapter.AdEventListeners;

import app.crypto.keys.FipsMac;
import app.crypto.keys.LegacyMac;
import app.crypto.keys.OutputPrefixTypes;
import app.dispatch3.ResultListener;

import buffer.BufferConsumer;

import bytes.ByteSequence;

import callbacks.ObjectAction;

import com.google.crypto.tink.shaded.protobuf.x_2;
import com.google.firebase.perf.FirebasePerfRegistrar;

import components.ComponentCreator;

import cryptocore.HttpClient;
import cryptocore.KeyConverter;
import cryptocore.KeyManagerRegistry;
import cryptocore.LegacyKey;
import cryptocore.MediaType;
import cryptocore.Providers;
import cryptocore.Request;
import cryptocore.SerializedKey;
import cryptocore.ViewPlaceholder;

import extractor.ExtractorProvider;
import extractor.MediaExtractor;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

import javax.crypto.spec.SecretKeySpec;

import jce.JceHmacPrf;

import json.InstanceFactory;
import json.OrderedTreeMap;

import keymodel.PartFactory;

import keyspec.CmacKey;
import keyspec.CmacParameters;
import keyspec.CmacVariant;
import keyspec.HmacKey;
import keyspec.HmacParameters;
import keyspec.HmacVariant;

import mac.CmacPrf;
import mac.PrfBackedMac;

import prf.CmacPrfKey;
import prf.CmacPrfParameters;

import primitives.KeyParameters;
import primitives.MessageAuthenticator;

import proto.CmacKeyFormatProto;
import proto.CmacParamsProto;
import proto.KeyTemplateProto;
import proto.KeyTemplateProtoBuilder;

import tags.TagListCallback;
import tags.TagSource;

public final class CollectionFactory implements ExtractorProvider, TagSource, InstanceFactory, BufferConsumer, KeyConverter,
        ComponentCreator, Request, ObjectAction, HttpClient {
    /**
     * Chooses the branch in createPrimitive and construct; because it is final, one instance
     * always yields the same kind of result.
     */
    public final int kind;

    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each call builds a fresh one-element array, so callers never share it.
     */
    @Override
    public MediaExtractor[] createExtractors() {
        return new MediaExtractor[]{new ContainerExtractor()};
    }

    /**
     * The size is read once, so listeners appended during a callback are not reached in this pass.
     */
    public static void notifyActivityCreated(Activity activity) {
        ArrayList<AdEventListener> list = AdEventListeners.INSTANCE.listeners;
        if (!list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).onActivityCreated(activity);
            }
        }
    }

    @Override
    public void requestTags(ResultListener adapter) {
        JOWOSdk.requestTagList(new TagListCallback(adapter, 2));
    }

    /**
     * Casts to ExecutorService, so any other object throws ClassCastException; shutdown lets
     * queued tasks finish but refuses new ones.
     */
    @Override
    public void accept(Object service) {
        ((ExecutorService) service).shutdown();
    }

    @Override
    public ViewPlaceholder createKey(KeyParameters keyFormat) throws GeneralSecurityException {
        CmacParameters aesCmacParams = (CmacParameters) keyFormat;
        // Builds the nested protos inside out: tag size into the params proto, then params and key
        // size into the key format. The serialized format becomes the template value, next to the
        // type URL and the prefix type mapped from the variant.
        KeyTemplateProtoBuilder keyTemplate = KeyTemplateProto.newBuilder();
        keyTemplate.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey");
        x_2 paramsBuilder = CmacKeyFormatProto.newBuilder();
        x_2 paramsProtoBuilder = CmacParamsProto.newBuilder();
        int tagSize = aesCmacParams.tagSizeBytes;
        paramsProtoBuilder.f();
        CmacParamsProto.setTagSize((CmacParamsProto) paramsProtoBuilder.c, tagSize);
        CmacParamsProto cmacParams = (CmacParamsProto) paramsProtoBuilder.a();
        paramsBuilder.f();
        CmacKeyFormatProto.setParams((CmacKeyFormatProto) paramsBuilder.c, cmacParams);
        int keySize = aesCmacParams.keySizeBytes;
        paramsBuilder.f();
        CmacKeyFormatProto.setKeySize((CmacKeyFormatProto) paramsBuilder.c, keySize);
        CmacKeyFormatProto aesCmacKeyFormat = (CmacKeyFormatProto) paramsBuilder.a();
        keyTemplate.setValue(aesCmacKeyFormat.e());
        keyTemplate.setOutputPrefixType(OutputPrefixTypes.fromVariant(aesCmacParams.variant));
        return ViewPlaceholder.create((KeyTemplateProto) keyTemplate.a());
    }

    @Override
    public Object createPrimitive(PartFactory part) throws GeneralSecurityException {
        // Unlisted kinds, including 0 and 14, fall to the path that reads the serialized key and
        // obtains the primitive from the registry's key manager for its type URL.
        switch (kind) {
            default: {
                SerializedKey keyData = ((LegacyKey) part).serialization;
                LegacyKey.validate(keyData);
                Integer num = keyData.idRequirement;
                MessageAuthenticator primitive = (MessageAuthenticator) KeyManagerRegistry.INSTANCE
                        .getKeyManager(MessageAuthenticator.class, keyData.typeUrl).getPrimitive(keyData.value);
                // Resolves the output prefix for the key's prefix type.
                int ordinal = keyData.outputPrefixType.ordinal();
                // Prefix types with ordinals 1 to 4 pass; ordinal 0 or any higher value throws, so
                // ordinal 5, for example, ends in the unknown-prefix error.
                if (ordinal == 1) {
                    MediaType.tinkPrefix(num).toByteArray();
                } else if (ordinal == 2) {
                    MediaType.legacyPrefix(num).toByteArray();
                } else if (ordinal == 3) {
                    MediaType.EMPTY_PREFIX.toByteArray();
                } else if (ordinal == 4) {
                    MediaType.legacyPrefix(num).toByteArray();
                } else {
                    throw new GeneralSecurityException("unknown output prefix type");
                }
                return new LegacyMac();
            }

            case 17: {
                HmacKey hmacParams = (HmacKey) part;
                FipsMac hmacKey = new FipsMac();
                // A false result from this check stops creation with the FIPS-mode error instead
                // of returning the MAC.
                if (!net.pubnative.lite.sdk.a.d(2))
                    throw new java.security.GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                return hmacKey;
            }

            case 18: {
                HmacKey hmacParams = (HmacKey) part;
                PrfBackedMac result = new PrfBackedMac();
                HmacParameters hashType = hmacParams.parameters;

                // Create HMAC key parameters
                String algorithm = "HMAC" + hashType.hash;
                byte[] keyBytesArray = ((ByteSequence) hmacParams.keyBytes.value).toByteArray();
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytesArray, "HMAC");

                // Create Mac instance
                new JceHmacPrf(algorithm, secretKeySpec);

                hashType.getClass();
                hmacParams.outputPrefix.toByteArray();
                if (hashType.variant.equals(HmacVariant.LEGACY)) {
                    Arrays.copyOf(PrfBackedMac.EMPTY, 1);
                }

                return result;
            }

            case 15: {
                CmacKey cmacKey = (CmacKey) part;
                // The size test runs before the mode check, so a 16-byte key fails with the size
                // error even where the mode check would also fail.
                if (cmacKey.parameters.keySizeBytes != 32) {
                    throw new java.security.GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                if (!net.pubnative.lite.sdk.a.c(1)) {
                    throw new java.security.GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
                }
                // When a provider is found, a failure in FipsMac.create falls through to the plain
                // instance; when none is found, the plain instance is returned directly.
                Provider provider = Providers.findProvider();
                if (provider != null) {
                    try {
                        return FipsMac.create(cmacKey, provider);
                    } catch (GeneralSecurityException e) {
                        // Ignore and fall back to the default instance.
                    }
                }
                return new FipsMac();
            }

            case 16: {
                CmacKey aesCmacKey = (CmacKey) part;
                CmacParameters params = aesCmacKey.parameters;
                int keySize = params.keySizeBytes;
                // Only 32-byte keys go on to the PRF construction; a 16-byte key, for example,
                // throws here.
                if (keySize != 32) {
                    throw new java.security.GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                PrfBackedMac result = new PrfBackedMac();
                // The PRF parameters take the same 32-byte size that passed the check above.
                CmacPrf.create(CmacPrfKey.create(CmacPrfParameters.create(keySize), aesCmacKey.keyBytes));
                aesCmacKey.outputPrefix.toByteArray();
                if (params.variant.equals(CmacVariant.LEGACY)) {
                    Arrays.copyOf(PrfBackedMac.EMPTY, 1);
                }

                return result;
            }
        }
    }

    // Accepts COMM and MLLT frame ids; for major version 2 only the first three characters must match.
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // With major version 3, id3 must be exactly 77 or 84; with version 2, ids 67, 79, 77 pass
        // with any id3, such as 0.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public SerializedKey serializeKey(PartFactory part) {
        // Returns the key's own serialization object rather than a copy, so callers share it.
        SerializedKey keyData = ((LegacyKey) part).serialization;
        LegacyKey.validate(keyData);
        return keyData;
    }

    @Override
    public Object construct() {
        // Kinds 2 to 9 each map to one empty container; any other kind, such as 0 or 10, gets an
        // empty ArrayDeque.
        switch (kind) {
            case 2:
                return new OrderedTreeMap(true);
            case 3:
                return new LinkedHashMap<>();
            case 4:
                return new TreeMap<>();
            case 5:
                return new ConcurrentHashMap<>();
            case 6:
                return new ConcurrentSkipListMap<>();
            case 7:
                return new ArrayList<>();
            case 8:
                return new LinkedHashSet<>();
            case 9:
                return new TreeSet<>();
            default:
                return new ArrayDeque<>();
        }
    }

    @Override
    public Object create(com.moloco.sdk.acm.eventprocessing.i_2 container) {
        return FirebasePerfRegistrar.a(container);
    }

}
