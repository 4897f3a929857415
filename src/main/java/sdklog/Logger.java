package sdklog;

import messages.MessageSupplier;

/** An SDK logger: debug, warn and error lines with an optional tag, text, supplier or throwable. */
public interface Logger {
    void debug(String message);

    void debug(Object tag, String message);

    void debug(MessageSupplier supplier);

    void debug(Object tag, MessageSupplier supplier);

    void warn(String message);

    void warn(Throwable throwable);

    void warn(LazyMessage message);

    void warn(Object tag, Throwable throwable);

    void warn(Object tag, MessageSupplier supplier);

    void error(String message);

    void error(Throwable throwable);

    void error(MessageSupplier supplier);

    void error(Object tag, MessageSupplier supplier);

    /** Warns that a session call came with no context attached. */
    void warnContextNotAttached();
}
