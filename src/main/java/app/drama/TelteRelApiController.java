/*
 * Shared holder for the composite API provider, with one-time initialization of its parts. The
 * provider field must be set before init runs. init then initializes the self provider before the
 * network provider and marks the controller as initialized, and ensureInitialized calls init only
 * while that flag is unset.
 */
package app.drama;

import app.content.model.BlockParseException;
import app.core3.AppLogger;
import app.drama4.CompositeTelteRelApiProvider;

import lombok.SneakyThrows;

public final class TelteRelApiController {

  public CompositeTelteRelApiProvider provider;

  public boolean initialized;

  public static volatile TelteRelApiController instance;

  public static final AppLogger LOG = new AppLogger("TelteRelApiController");

  public static TelteRelApiController getInstance() {
    if (instance == null) {
      synchronized (TelteRelApiController.class) {
        if (instance == null) {
          instance = new TelteRelApiController();
        }
      }
    }
    return instance;
  }

  public final void ensureInitialized() {
    // The flag is read outside the lock, so two callers may both reach init; the synchronized
    // check there makes sure the work runs only once.
    if (!initialized) {
      LOG.debug("ensureInit, not init, try init");
      init();
    }
  }

  @SneakyThrows
  public final synchronized void init() {
    LOG.debug("init called");

    if (provider == null) {
      LOG.error("drama not init with params, provider is null", null);
      throw new BlockParseException(3, "init, provider is null");
    }

    if (initialized) {
      LOG.debug("Already init, skip for init call");
      return;
    }

    LOG.debug("init begin");

    CompositeTelteRelApiProvider current = provider;
    current.selfProvider.init();
    current.networkProvider.init();

    initialized = true;
    LOG.debug("init done");
  }
}
