package common;

import ads_mobile_sdk.no3;

/** Reads bytes and slices of a byte string. */
public interface ByteSequenceOps {
    byte byteAt(no3 data, int index);

    no3 substring(no3 data, int start, int end);
}
