/*
 * Callback interface in which every method has a default that does nothing. The
 * Continuation-taking methods return Unit.INSTANCE at once, so an implementer overrides only the
 * callbacks it needs.
 */
package ads.helpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LifecycleCallbacks {
   default void onStart() {
   }

   default Object onFullscreenChanged(boolean isFullscreen, Continuation continuation) {
      return Unit.INSTANCE;
   }

   default Object onLeftApplication(boolean leftApp, Continuation continuation) {
      return Unit.INSTANCE;
   }

   default Object onFinished(Continuation continuation) {
      return Unit.INSTANCE;
   }
}
