package serializers;

import kotlinx.serialization.SerializationException;

/** A serial form that cannot be built or read, such as two elements claiming one name. */
public class SerializationFailure extends SerializationException {
    public SerializationFailure(String message) {
        super(message);
    }
}
