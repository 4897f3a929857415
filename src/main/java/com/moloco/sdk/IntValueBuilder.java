/*
 * Builder for IntValueMessage. setValue calls copyOnWrite first, so the int goes into a fresh copy
 * rather than into a message already built.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class IntValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setValue(int i) {
        copyOnWrite();
        IntValueMessage.setValue((IntValueMessage) this.instance, i);
    }

    public IntValueBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
