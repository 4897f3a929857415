// Stands in for the protobuf encoder context of Google's data transport inside the bundled SDKs (not served in this form): writes through firebase-encoders-proto.
package un;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.EncoderContexts;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class EncoderContext implements ObjectEncoderContext {
    private final ObjectEncoderContext delegate;

    public EncoderContext(OutputStream out, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders, ObjectEncoder<?> fallback) {
        this.delegate = EncoderContexts.protobuf(out, (Map<Class<?>, ObjectEncoder<?>>) objectEncoders,
                (Map<Class<?>, ValueEncoder<?>>) valueEncoders, (ObjectEncoder<Object>) fallback);
    }

    @Override
    public ObjectEncoderContext add(String name, Object obj) throws IOException {
        return delegate.add(name, obj);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return delegate.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return delegate.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return delegate.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return delegate.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        return delegate.add(field, obj);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return delegate.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return delegate.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return delegate.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return delegate.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return delegate.add(field, value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return delegate.inline(value);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        return delegate.nested(name);
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return delegate.nested(field);
    }
}
