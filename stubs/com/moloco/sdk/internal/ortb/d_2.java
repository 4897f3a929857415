// Stands in for the Moloco bid response parser (Moloco SDK, not served): it holds the decoder a payload goes through.
package com.moloco.sdk.internal.ortb;

public final class d_2 {
    public final Decoder a;

    public d_2(Decoder decoder) {
        this.a = decoder;
    }

    /** Decodes a payload with the given serializer; throws serialization.DecodingException when it cannot. */
    public interface Decoder {
        Object decode(String value, Object serializer);
    }
}
