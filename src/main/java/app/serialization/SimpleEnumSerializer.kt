package app.serialization

/** Names an enum type and its values for (de)serialization by name. */
class SimpleEnumSerializer<T : Enum<T>>(val serialName: String, val values: Array<T>)

