package app.license2;

import android.app.Activity;
import android.os.CountDownTimer;

import ads5.AdController;

import app.consent2.ConsentCallback;
import app.consent2.ConsentFormDismissListener;
import app.consent2.ReleaseGuard;
import app.consent2.UmpConsentHelper;
import app.core3.AppContextHolder;
import app.remoteconfig.RemoteConfig;

import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.feed.tabs.TabFragment;

import tabs.TabHost;

/**
 * Runs one of many small jobs picked by the kind its creator passes, with up to two untyped
 * arguments cast to what that kind expects. The (File, String) form downloads a url into a file.
 * Each kind's case comes in with the code that creates it.
 */
public final class BackgroundTask implements Runnable {
    private static final int DOWNLOAD = -1;

    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public BackgroundTask(int kind) {
        this(kind, null, null);
    }

    public BackgroundTask(File targetFile, String url) {
        this(DOWNLOAD, targetFile, url);
    }

    @Override
    public void run() {
        switch (kind) {
            case DOWNLOAD:
                download((File) target, (String) argument);
                break;
            case 15: {
                // A tab fragment whose view is ready while its tab is already the selected one
                // becomes active now; later selections come from the tab host.
                TabHost host = (TabHost) target;
                TabFragment fragment = (TabFragment) argument;
                if (fragment.tabTag.equals(host.selectedTag)) {
                    fragment.onTabSelected();
                }
                break;
            }
            case 1:
                // requestUmp's success: the form is shown when UMP requires it; the dismiss
                // listener completes the consent callback.
                ConsentCallback consentCallback = (ConsentCallback) target;
                if (consentCallback != null) {
                    consentCallback.onNetworkReady();
                }
                Activity activity = (Activity) argument;
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new ConsentFormDismissListener(activity, consentCallback));
                break;
            case 2:
                // requestUmp's timeout: the update did not answer in time, so the flow goes on.
                ReleaseGuard guard = (ReleaseGuard) target;
                if (!guard.released) {
                    guard.released = true;
                    UmpConsentHelper.LOG.debug("RequestConsentInfoUpdate timeout");
                    if (argument != null) {
                        ((Runnable) argument).run();
                    }
                }
                break;
            case 11:
                // AdController.handleUmp: the consent step runs on the main thread once remote
                // config is ready, or after 5 s at most.
                AppContextHolder.runOnMainThread(() -> {
                    Runnable step = (Runnable) argument;
                    if (RemoteConfig.getInstance().ready) {
                        step.run();
                        return;
                    }
                    AdController.umpManager = new CountDownTimer(5000L, 500L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (RemoteConfig.getInstance().ready) {
                                cancel();
                                AdController.umpManager = null;
                                AdController.logger.debug("Remote config is ready");
                                step.run();
                            }
                        }

                        @Override
                        public void onFinish() {
                            AdController.umpManager = null;
                            AdController.logger.error("waitForRemoteConfigReady timeout", null);
                            step.run();
                        }
                    };
                    AdController.umpManager.start();
                });
                break;
            default:
                break;
        }
    }

    /** Writes the body of url to a temporary file next to targetFile, then renames it. */
    private static void download(File targetFile, String url) {
        File tmp = new File(targetFile.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            File dir = targetFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(targetFile)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
