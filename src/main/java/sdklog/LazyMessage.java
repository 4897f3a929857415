package sdklog;

import messages.MessageSupplier;

/** A log message built only when it is written. */
public interface LazyMessage extends MessageSupplier {
}
