/*
 * Builds, once at class load, the lookup tables and registry objects for HMAC keys. Two
 * bidirectional maps pair each external variant constant with an HmacVariant and each external
 * hash constant with an HmacHashType, so a value can be converted in either direction. Four
 * registry objects follow, each given its own ThreadUtils built with a distinct integer.
 * Everything is static final, so it is all fixed before any field is first read.
 */
package app.crypto.keys;

import app.core.TaggedHolder;
import app.crypto.hmac.HmacHashType;
import app.crypto.hmac.HmacKey;
import app.crypto.hmac.HmacParameters;
import app.crypto.hmac.HmacVariant;
import app.crypto.mapping.BidirectionalMap;
import app.crypto.proto.AdSessionHolder;
import app.crypto.proto.CronetEngineCallback;
import app.crypto.registry.CallbackRegistry;
import app.crypto.registry.CronetRequestHolder;
import app.crypto.registry.KeyParser;
import app.crypto.registry.KeySerializer;
import app.crypto.registry.MultipartPart;
import app.crypto.util.Bytes;

public abstract class HmacKeyTemplates {
    public static final BidirectionalMap variantMap;
    public static final BidirectionalMap hashMap;
    public static final CallbackRegistry keyManager;
    public static final MultipartPart keyParamsManager;
    public static final KeySerializer primitiveWrapper;
    public static final KeyParser keyParamsSerializer;

    static {
        // The parameters manager and the parser both receive this same Bytes value, so they are
        // registered under one identical type URL, while the other two registry objects are keyed
        // by class instead.
        Bytes typeUrl = CronetRequestHolder.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        TaggedHolder builderC = BidirectionalMap.builder();
        builderC.putBidirectional(AdSessionHolder.RAW, HmacVariant.RAW);
        builderC.putBidirectional(AdSessionHolder.TINK, HmacVariant.TINK);
        builderC.putBidirectional(AdSessionHolder.LEGACY, HmacVariant.LEGACY);
        builderC.putBidirectional(AdSessionHolder.CRUNCHY, HmacVariant.CRUNCHY);
        variantMap = builderC.snapshotMaps();
        TaggedHolder builderC2 = BidirectionalMap.builder();
        builderC2.putBidirectional(CronetEngineCallback.SHA1, HmacHashType.SHA1);
        builderC2.putBidirectional(CronetEngineCallback.SHA224, HmacHashType.SHA224);
        builderC2.putBidirectional(CronetEngineCallback.SHA256, HmacHashType.SHA256);
        builderC2.putBidirectional(CronetEngineCallback.SHA384, HmacHashType.SHA384);
        builderC2.putBidirectional(CronetEngineCallback.SHA512, HmacHashType.SHA512);
        hashMap = builderC2.snapshotMaps();
        keyManager = new CallbackRegistry(HmacParameters.class, new ThreadUtils(3));
        keyParamsManager = new MultipartPart(typeUrl, new ThreadUtils(4));
        primitiveWrapper = new KeySerializer(HmacKey.class, new ThreadUtils(5));
        keyParamsSerializer = new KeyParser(typeUrl, new ThreadUtils(6));
    }
}
