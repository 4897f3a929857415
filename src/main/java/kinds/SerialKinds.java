package kinds;

import kotlinx.serialization.descriptors.SerialKind;

/** The serial kinds the name checks compare against. */
public final class SerialKinds {
    public static final SerialKind ENUM = SerialKind.ENUM.INSTANCE;

    private SerialKinds() {
    }
}
