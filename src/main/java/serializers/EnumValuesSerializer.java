package serializers;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** Serializes an enum by its value names; a given descriptor overrides the one built from values. */
public class EnumValuesSerializer {
    public final Enum<?>[] values;
    public final SerialDescriptor overriddenDescriptor;

    public EnumValuesSerializer(Enum<?>[] values, SerialDescriptor overriddenDescriptor) {
        this.values = values;
        this.overriddenDescriptor = overriddenDescriptor;
    }
}
