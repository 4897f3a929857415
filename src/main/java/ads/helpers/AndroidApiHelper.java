/*
 * Static wrappers that each make a single Android platform call. They create shared memory and
 * class loaders, and set flags on a text-classifier holder, a Safe Browsing response and two kinds
 * of activity.
 */
package ads.helpers;

import ads_mobile_sdk.lw0;

import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.textclassifier.TextClassifier;
import android.webkit.SafeBrowsingResponse;

import androidx.activity.ComponentActivity;

import com.inmobi.ads.rendering.InMobiAdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class AndroidApiHelper {

  /**
   * The region name is fixed and size is in bytes; SharedMemory.create throws ErrnoException when
   * the region cannot be made.
   */
  public static SharedMemory createSharedMemory(int size) throws ErrnoException {
    return SharedMemory.create("BundleableByteArray", size);
  }

  public static void noOp() {}

  /**
   * Argument order is swapped for the platform constructor, which takes the dex path first and the
   * parent loader second; a delegate-last loader searches its own path before the parent.
   */
  public static DelegateLastClassLoader createDelegateLastLoader(ClassLoader dcl, String dexPath) {
    return new DelegateLastClassLoader(dexPath, dcl);
  }

  public static InMemoryDexClassLoader createInMemoryDexLoader(ByteBuffer[] data,
      ClassLoader dcl) {
    return new InMemoryDexClassLoader(data, dcl);
  }

  /**
   * Installing TextClassifier.NO_OP turns off text classification for the holder.
   */
  public static void disableTextClassifier(lw0 classifierHolder) {
    classifierHolder.setTextClassifier(TextClassifier.NO_OP);
  }

  /**
   * Passing true to showInterstitial lets the user report the page from the warning.
   */
  public static void showInterstitialWarning(SafeBrowsingResponse webview) {
    webview.showInterstitial(true);
  }

  public static void showWhenLocked(ComponentActivity activity) {
    activity.setShowWhenLocked(true);
  }

  public static void showAdWhenLocked(InMobiAdActivity activity) {
    activity.setShowWhenLocked(true);
  }

  /**
   * After PROT_READ the region can only be read, and a protection that has been removed cannot be
   * added back later.
   */
  public static void setReadOnlyProtect(SharedMemory memory) {
    memory.setProtect(OsConstants.PROT_READ);
  }
}
