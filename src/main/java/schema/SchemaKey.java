package schema;

/**
 * A key of the serializer cache below one descriptor.
 */
public class SchemaKey {
}
