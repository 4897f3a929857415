package descriptors;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** The serial descriptor of an enum: one element a value name, of kind ENUM. */
public class EnumValuesDescriptor extends PluginGeneratedSerialDescriptor {
    public EnumValuesDescriptor(String serialName, int valueCount) {
        super(serialName, null, valueCount);
    }

    @Override
    public SerialKind getKind() {
        return SerialKind.ENUM.INSTANCE;
    }
}
