package noop;

import provider.Component;

/** The component that does nothing. */
public final class NoopComponent implements Component {
    public static final NoopComponent INSTANCE = new NoopComponent();

    private NoopComponent() {
    }
}
