// Stand-in for kotlinx.serialization's json name lookup (the json module is not served): element names to their indices.
package jsonsupport;

import java.util.HashMap;
import java.util.Map;

import json.JsonFormat;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerialNames {
    private SerialNames() {
    }

    public static Map<String, Integer> serialNameIndices(SerialDescriptor descriptor, JsonFormat json) {
        HashMap<String, Integer> names = new HashMap<>();
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            names.put(descriptor.getElementName(i), i);
        }
        return names;
    }
}
