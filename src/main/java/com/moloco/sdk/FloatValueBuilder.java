/*
 * Builder for FloatValueMessage. Each setter calls copyOnWrite before writing the min or max
 * float, so a message already built from this builder is left unchanged.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FloatValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setMinValue(float f) {
        copyOnWrite();
        FloatValueMessage.setMinValue((FloatValueMessage) this.instance, f);
    }

    public final void setMaxValue(float f) {
        copyOnWrite();
        FloatValueMessage.setMaxValue((FloatValueMessage) this.instance, f);
    }

    public FloatValueBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
