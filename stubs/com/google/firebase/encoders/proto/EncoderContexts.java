// Opens firebase-encoders-proto's protobuf encoder context (package-private in the served jar) to the data-transport stand-ins.
package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

import java.io.OutputStream;
import java.util.Map;

public final class EncoderContexts {
    private EncoderContexts() {
    }

    public static ObjectEncoderContext protobuf(OutputStream out, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallback) {
        return new ProtobufDataEncoderContext(out, objectEncoders, valueEncoders, fallback);
    }
}
