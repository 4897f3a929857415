package inject;

import di.Provider;

/**
 * A provider that builds a new object on each call.
 */
public interface Factory extends Provider {
}
