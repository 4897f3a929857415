/*
 * Holds the main activity, a ViewDelegate and a result launcher, which MainActivityResultListener
 * reaches through its owner field. The constructor sets only the activity and the helper.
 */
package app.debug.landing;

import com.zenvovia.activities.MainActivity;

import app.core3.AppLogger;
import mvp.ViewDelegate;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class MainActivityDelegate
   {

   public static final AppLogger LOG = new AppLogger("FrameworkMainActivityDelegate");
   public final MainActivity activity;
   /**
    * Its view field is read as the MainActivity when an activity result arrives.
    */
   public final ViewDelegate settingsHelper;
   /**
    * Not assigned in this class; it stays null until set from outside.
    */
   public ActivityResultLauncher<Intent> listener;
   public long lastTime;

    public MainActivityDelegate(MainActivity activity, ViewDelegate settingsHelper) {
      this.activity = activity;
      this.settingsHelper = settingsHelper;
   }
}
