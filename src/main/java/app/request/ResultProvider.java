/*
 * Declares a single getter that supplies a ReleaseGuard result.
 */
package app.request;

import app.consent2.ReleaseGuard;

public interface ResultProvider {
    ReleaseGuard getResult();
}
