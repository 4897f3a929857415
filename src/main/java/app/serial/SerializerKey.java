package app.serial;

/**
 * Key of one serializer kept for a descriptor.
 */
public final class SerializerKey {
}
