/*
 * Bundles many unrelated small jobs behind one Runnable class. Each instance fixes a job id and
 * the object the job acts on at construction, and run() switches on that id. FullscreenAdFragment,
 * for example, builds one with id 0 and posts it with a 500 ms delay. The jobs include UI tweaks,
 * one-time moves of settings and database data, surface release, ad event fan-out, update prompts
 * and install-referrer tracking. No state survives between runs beyond the two final fields, and
 * every job works on its target or on shared singletons.
 */
package app.drama.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.webkit.WebViewCompat;

import com.telterel.activities.DRFavoritesActivity;
import com.telterel.core.ui.activity.PersonalizationActivity;
import com.telterel.presenters.DRFavoritesPresenter;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.framework.ui.activity.BaseDeveloperActivity;
import com.zenvovia.activities.MainActivity;
import com.zenvovia.service.ToolbarService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;
import net.pubnative.lite.sdk.views.PNWebView;

import app.render.CallbackHolder;
import admob.adapter.AdmobBannerAdProvider;
import admob.adapter.OwnerListener;
import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import adtype.AdType;
import app.analytics.EventTracker;
import app.billing2.BillingManager;
import app.billing2.InAppMessageListener;
import contract.FavoritesView;
import contract.PersonalizationView;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.InstallReferrerHelper;
import kotlinx.coroutines.Job;
import crash.CrashReporter;
import app.drama.db.DramaDatabase;
import app.deeplink.StartupDeepLinkManager;
import ads.dynamic.DynamicAd;
import analytics.FacebookTracker;
import app.holder2.TaggedHolder;
import ids.IdDecoder;
import app.router.InAppMessageCallback;
import app.license2.LicenseManager;
import app.debug.landing.MainActivityDelegate;
import app.drama.MappingFunction;
import app.migration.DataMigrateController;
import app.migration.DataMigrateControllerV2;
import app.migration.TelteRelDbHelper;
import player.PlayerSurfaceClient;
import prefs.PrefsStore;
import app.drama2.ExitRecommendationListener;
import search.SearchInputViewHolder;
import app.dispatch4.SdkHelper;
import app.dispatch4.SharedHelpers;
import taskcount.PendingTaskCounter;
import ads4.ActivityTrackerBase;
import app.update.UpdateController;
import app.update.UpdateDialog;
import app.util.LocaleUtils;
import videosurface.VideoSurfaceHolder;
import webviewstartup.Logger2;
import wrapper.ActivityWrapper;

import you.drama.shorts.R;

/**
 * Runs one of several small jobs chosen by taskId. The target must have the type that taskId's
 * case casts it to, or run() throws ClassCastException. Any id without a case falls to the default
 * case and is treated as a FacebookTracker.
 */
public final class TaskDispatcher implements Runnable {
	/**
	 * Selects the switch case in run(). It never changes after construction.
	 */
	public final int taskId;
	/**
	 * Object the selected job acts on. Each case casts it to its own type, and only case 21
	 * tolerates null.
	 */
	public final Object target;

	public TaskDispatcher(final Object target, final int taskId) {
		this.taskId = taskId;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 0: {
				FullscreenAdFragment fullscreenAdFragment;
				fullscreenAdFragment = (FullscreenAdFragment) this.target;
				// Only ever reveals the loading view and never hides it. Hiding it when the ad
				// arrives is left to other code.
				if (!fullscreenAdFragment.ad.isReady()) {
					fullscreenAdFragment.loadingView.setVisibility(View.VISIBLE);
				}
				return;
			}
			case 1: {
				((SearchInputViewHolder) this.target).updateState(true);
				return;
			}
			case 4: {
				((ExitRecommendationListener) this.target).onEmpty();
				return;
			}
			case 5: {
				final PendingTaskCounter counter = (PendingTaskCounter) this.target;
				// The whole decrement runs under the counter's lock. The inner synchronized block
				// on the same lock is re-entrant and cannot deadlock.
				synchronized (counter.lock) {
					// Once the counter is finished, further runs leave pendingCount untouched.
					if (!counter.finished) {
						final long remaining;
						remaining = --counter.pendingCount;
						// With pendingCount 1, the decrement gives 0 and complete() runs. With
						// pendingCount 0, it gives -1, and an IllegalStateException is stored in
						// error rather than thrown.
						if (remaining <= 0L) {
							if (remaining < 0L) {
								final IllegalStateException error = new IllegalStateException();
								synchronized (counter.lock) {
									counter.error = error;
								}
							} else {
								counter.complete();
							}
						}
					}
				}
				return;
			}
			case 6: {
				final DRFavoritesPresenter presenter = (DRFavoritesPresenter) this.target;
				final FavoritesView favoritesView = presenter.view;
				// Without an attached view nothing is touched. A view that is attached is assumed
				// to be the favorites activity.
				if (favoritesView != null) {
					final DRFavoritesActivity dramaFavoritesActivity = (DRFavoritesActivity) favoritesView;
					dramaFavoritesActivity.emptyLayout.setVisibility(View.VISIBLE);
					dramaFavoritesActivity.favoritesList.setVisibility(View.GONE);
				}
				return;
			}
			case 7: {
				((PersonalizationActivity)(PersonalizationView)this.target).finishWithResult(false);
				return;
			}
			case 8: {
				((StartupDeepLinkManager) this.target).readCachedDeepLink(false);
				return;
			}
			case 9: {
				// Shrink a multi-line text view to the width of its widest line
				final TextView textView = (TextView) this.target;
				// Single-line text keeps its layout params unchanged.
				if (textView.getLineCount() > 1) {
					final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
					final Layout layout = textView.getLayout();
					// Before a layout exists, the width falls back to the already measured width.
					if (layout == null) {
						layoutParams.width = textView.getMeasuredWidth();
					} else {
						int max = 0;
						for (int line = 0; line < layout.getLineCount(); line++) {
							// Each line width is truncated to int before comparison. For example,
							// lines of 120.7 and 88.9 give a max of 120.
							max = Math.max(max, (int) layout.getLineWidth(line));
						}
						// Continuing the example with 8 px padding on each side: 120 + 8 + 8 =
						// 136. With more than one line, the pixel value of 1 dp is then
						// subtracted.
						int width = max + textView.getPaddingLeft() + textView.getPaddingRight();
						if (layout.getLineCount() > 1) {
							width -= LocaleUtils.dpToPx(1.0f);
						}
						layoutParams.width = width;
					}
					// The params must be set again for the new width to trigger a relayout.
					textView.setLayoutParams(layoutParams);
				}
				return;
			}
			case 10: {
				PNHttpClient.a((PendingRequest) this.target);
				return;
			}
			case 11: {
				((PNAPIContentInfoView) this.target).closeLayout();
				return;
			}
			case 12: {
				((PNWebView) this.target).destroy();
				return;
			}
			case 13: {
				// Move legacy config and database data to the current storage
				final DataMigrateController migrateController = (DataMigrateController) this.target;
				migrateController.getClass();
				final AppLogger log = DataMigrateController.LOG;
				log.debug("doMigrate");
				// Reads every legacy value from th_drama_shorts_config and writes to
				// drama_shorts_config. Opening mode 0 is Context.MODE_PRIVATE.
				final SharedPreferences sharedPreferences = DataMigrateController.appContext.getSharedPreferences("th_drama_shorts_config", 0);
				int lastPlayId;
				if (sharedPreferences == null) {
					lastPlayId = 0;
				} else {
					lastPlayId = sharedPreferences.getInt("last_play_id", 0);
				}
				// Only a positive stored id is migrated. The default 0 means nothing was saved.
				// The new store keeps the id as an encoded string instead of an int.
				if (lastPlayId > 0) {
					final Context context = DataMigrateController.appContext;
					final String encodeId = IdDecoder.encodeId(String.valueOf(lastPlayId), "jowo");
					final SharedPreferences sharedPreferences2 = context.getSharedPreferences("drama_shorts_config", 0);
					SharedPreferences.Editor edit;
					if (sharedPreferences2 == null) {
						edit = null;
					} else {
						edit = sharedPreferences2.edit();
					}
					if (edit != null) {
						edit.putString("last_play_id", encodeId);
						edit.apply();
					}
				}
				final SharedPreferences sharedPreferences3 = DataMigrateController.appContext.getSharedPreferences("th_drama_shorts_config", 0);
				String categories;
				if (sharedPreferences3 == null) {
					categories = null;
				} else {
					categories = sharedPreferences3.getString("interested_categories_v2", null);
				}
				if (!TextUtils.isEmpty(categories)) {
					// Each comma-separated category is mapped on its own and the results are
					// rejoined with commas. Empty entries between commas are kept as elements,
					// while trailing empty entries are dropped by String.split.
					final String s3 = Arrays.stream(categories.split(",")).map((java.util.function.Function<String, String>) new MappingFunction(14)).collect(Collectors.joining(","));
					final SharedPreferences sharedPreferences4 = DataMigrateController.appContext.getSharedPreferences("drama_shorts_config", 0);
					SharedPreferences.Editor edit;
					if (sharedPreferences4 == null) {
						edit = null;
					} else {
						edit = sharedPreferences4.edit();
					}
					if (edit != null) {
						edit.putString("interested_categories_v2", s3);
						edit.apply();
					}
				}
				final SharedPreferences sharedPreferences5 = DataMigrateController.appContext.getSharedPreferences("th_drama_shorts_config", 0);
				int gender = -1;
				if (sharedPreferences5 != null) {
					gender = sharedPreferences5.getInt("user_gender", -1);
				}
				// 0 becomes "male" and 1 becomes "female". The default -1, or any other value,
				// writes nothing.
				if (gender == 0) {
					final SharedPreferences sharedPreferences6 = DataMigrateController.appContext.getSharedPreferences("drama_shorts_config", 0);
					SharedPreferences.Editor edit;
					if (sharedPreferences6 == null) {
						edit = null;
					} else {
						edit = sharedPreferences6.edit();
					}
					if (edit != null) {
						edit.putString("user_gender_string", "male");
						edit.apply();
					}
				} else if (gender == 1) {
					final SharedPreferences sharedPreferences6 = DataMigrateController.appContext.getSharedPreferences("drama_shorts_config", 0);
					SharedPreferences.Editor edit;
					if (sharedPreferences6 == null) {
						edit = null;
					} else {
						edit = sharedPreferences6.edit();
					}
					if (edit != null) {
						edit.putString("user_gender_string", "female");
						edit.apply();
					}
				}
				final HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
				Cursor progressCursor = null;
				try {
					final SQLiteDatabase readableDatabase = TelteRelDbHelper.getInstance(DataMigrateController.appContext).getReadableDatabase();
					progressCursor = readableDatabase.query("play_progress_v2", new String[] { "drama_id", "ep_number" }, null, null, null, null, null);
					if (progressCursor.moveToFirst()) {
						do {
							final int dramaId = progressCursor.getInt(progressCursor.getColumnIndexOrThrow("drama_id"));
							// Only the first row seen for each drama keeps its episode. Later rows
							// for the same drama_id are ignored.
							if (!hashMap.containsKey(dramaId)) {
								hashMap.put(dramaId, progressCursor.getInt(progressCursor.getColumnIndexOrThrow("ep_number")));
							}
						} while (progressCursor.moveToNext());
					}
				} catch (SQLiteException e) {
					log.error(null, e);
				} finally {
					// The finally block closes the cursor on both success and failure.
					if (progressCursor != null) {
						progressCursor.close();
					}
				}
				final ArrayList<Integer> list = new ArrayList<Integer>();
				Cursor favoritesCursor = null;
				try {
					final SQLiteDatabase readableDatabase = TelteRelDbHelper.getInstance(DataMigrateController.appContext).getReadableDatabase();
					favoritesCursor = readableDatabase.query("drama_favorites_v2", new String[] { "drama_id" }, null, null, null, null, null);
					if (favoritesCursor.moveToFirst()) {
						do {
							list.add(favoritesCursor.getInt(favoritesCursor.getColumnIndexOrThrow("drama_id")));
						} while (favoritesCursor.moveToNext());
					}
				} catch (SQLiteException e) {
					log.error(null, e);
				} finally {
					if (favoritesCursor != null) {
						favoritesCursor.close();
					}
				}
				final HashMap<Integer, Integer> hashMap2 = new HashMap<Integer, Integer>();
				Cursor deletedCursor = null;
				try {
					final SQLiteDatabase readableDatabase = TelteRelDbHelper.getInstance(DataMigrateController.appContext).getReadableDatabase();
					deletedCursor = readableDatabase.query("drama_history_v2", new String[] { "drama_id", "deleted" }, null, null, null, null, null);
					if (deletedCursor.moveToFirst()) {
						do {
							final int dramaId = deletedCursor.getInt(deletedCursor.getColumnIndexOrThrow("drama_id"));
							final int deleted = deletedCursor.getInt(deletedCursor.getColumnIndexOrThrow("deleted"));
							// Unlike play progress, later rows overwrite earlier ones, so the last
							// deleted value per drama wins.
							hashMap2.put(dramaId, deleted);
						} while (deletedCursor.moveToNext());
					}
				} catch (SQLiteException e) {
					log.error(null, e);
				} finally {
					if (deletedCursor != null) {
						deletedCursor.close();
					}
				}
				final HashMap<Integer, Long> hashMap3 = new HashMap<Integer, Long>();
				Cursor addTimeCursor = null;
				try {
					// Reads the same history table again for add_time, keyed by drama_id like the
					// deleted map.
					addTimeCursor = TelteRelDbHelper.getInstance(DataMigrateController.appContext).getReadableDatabase()
							.query("drama_history_v2", new String[] { "drama_id", "add_time" }, null, null, null, null, null);
					if (addTimeCursor.moveToFirst()) {
						do {
							final int dramaId = addTimeCursor.getInt(addTimeCursor.getColumnIndexOrThrow("drama_id"));
							final long addTime = addTimeCursor.getLong(addTimeCursor.getColumnIndexOrThrow("add_time"));
							hashMap3.put(dramaId, addTime);
						} while (addTimeCursor.moveToNext());
					}
				} catch (SQLiteException e) {
					log.error(null, e);
				} finally {
					if (addTimeCursor != null) {
						addTimeCursor.close();
					}
				}
				// The add_time map is not checked here, since it comes from the same table as the
				// deleted map.
				if (hashMap.isEmpty() && hashMap2.isEmpty() && list.isEmpty()) {
					log.debug("No legacy drama related data, skip migration db data");
				} else {
					final SQLiteDatabase writableDatabase = DramaDatabase.getInstance(DataMigrateController.appContext).getWritableDatabase();
					try {
						// All three writes share one transaction. If any migrate call throws,
						// endTransaction rolls everything back, the exception propagates, and
						// has_migrated is not set.
						writableDatabase.beginTransaction();
						DataMigrateController.migratePlayProgress(hashMap, writableDatabase);
						DataMigrateController.migrateFavorites(list, writableDatabase);
						DataMigrateController.migrateHistory(hashMap2, hashMap3, writableDatabase);
						writableDatabase.setTransactionSuccessful();
					}
					finally {
						writableDatabase.endTransaction();
					}
				}
				// Reached after a normal pass even when no legacy data existed, so migration is
				// attempted once per successful run.
				migrateController.settings.putBoolean(DataMigrateController.appContext, "has_migrated", true);
				return;
			}
			case 14: {
				final DataMigrateControllerV2 dataMigrateControllerV2 = (DataMigrateControllerV2) this.target;
				dataMigrateControllerV2.getClass();
				final AppLogger log = DataMigrateControllerV2.LOG;
				log.debug("doMigrate");
				final SharedPreferences sharedPreferences = DataMigrateControllerV2.appContext.getSharedPreferences("th_drama_shorts_config", 0);
				String string;
				if (sharedPreferences != null) {
					// A missing preference file and an absent key both yield "", which skips the
					// copy.
					string = sharedPreferences.getString("last_play_id_string_v2", "");
				} else {
					string = "";
				}
				// Unlike case 13, the value is copied as is without re-encoding, because it is
				// already a string.
				if (!TextUtils.isEmpty((CharSequence) string)) {
					final SharedPreferences sharedPreferences2 = DataMigrateControllerV2.appContext.getSharedPreferences("drama_shorts_config", 0);
					SharedPreferences.Editor edit = null;
					if (sharedPreferences2 != null) {
						edit = sharedPreferences2.edit();
					}
					if (edit != null) {
						edit.putString("last_play_id", string);
						edit.apply();
					}
					net.pubnative.lite.sdk.a_2.q("migrateConfig, setLastPlayId: ", string, log);
				}
				// Set whether or not a value was copied.
				dataMigrateControllerV2.settings.putBoolean(DataMigrateControllerV2.appContext, "has_migrated", true);
				return;
			}
			case 15: {
				final DynamicAd dynamicAd = (DynamicAd) this.target;
				// Any Throwable from loading is reported to CrashReporter and swallowed, so the
				// posting thread does not crash.
				try {
					dynamicAd.startLoad();
				}
				catch (Throwable t) {
					CrashReporter.report(t);
				}
				return;
			}
			case 17: {
				((WebViewCompat.WebViewStartUpCallback) this.target).onSuccess(new SharedHelpers());
				return;
			}
			case 18: {
				final Logger2 callback = (Logger2) this.target;
				final SharedHelpers result = new SharedHelpers();
				((SdkHelper) callback).getClass();
				final Void unused = (Void) (Object) result;
				return;
			}
			case 19: {
				final VerticalThumbnailTopSlider verticalThumbnailTopSlider = (VerticalThumbnailTopSlider) this.target;
				verticalThumbnailTopSlider.slideToNext();
				return;
			}
			case 20: {
				final VideoSurfaceHolder surfaceHolder = (VideoSurfaceHolder) this.target;
				final Surface surface = surfaceHolder.surface;
				// Detaches the surface from every client's player before releasing it, so no
				// player keeps rendering to a released surface.
				if (surface != null) {
					for (final PlayerSurfaceClient client : surfaceHolder.clients) {
						client.player.setSurface(null);
					}
				}
				final SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
				if (surfaceTexture != null) {
					surfaceTexture.release();
				}
				if (surface != null) {
					surface.release();
				}
				// Clearing both fields makes a second run a no-op: there is no detach and no
				// release.
				surfaceHolder.surfaceTexture = null;
				surfaceHolder.surface = null;
				return;
			}
			case 21: {
				final Job jobHandle = (Job) this.target;
				// A null target is allowed here and simply skipped.
				if (jobHandle != null) {
					jobHandle.cancel(null);
				}
				return;
			}
			case 22: {
				final BaseDeveloperActivity baseDeveloperActivity = (BaseDeveloperActivity) this.target;
				// A posted job can run after the activity is destroyed. In that case the info list
				// is not built.
				if (!baseDeveloperActivity.isDestroyed()) {
					baseDeveloperActivity.setupInfoList();
				}
				return;
			}
			case 23: {
				final MainActivity baseMainActivity = (MainActivity) this.target;
				// The in-app message check runs only while the activity is at least RESUMED and is
				// neither finishing nor destroyed. Otherwise it is skipped with a log line.
				if (baseMainActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !baseMainActivity.isFinishing() && !baseMainActivity.isDestroyed()) {
					final LicenseManager licenseManager = LicenseManager.getInstance();
					final InAppMessageCallback callback = new InAppMessageCallback(25);
					licenseManager.getClass();
					final BillingManager billingManager = BillingManager.getInstance();
					billingManager.getClass();
					// The work is queued on the billing manager, not run at once.
					// InAppMessageCallback(25) is passed through unchanged.
					billingManager.enqueue(new InAppMessageListener(billingManager, baseMainActivity, callback));
				} else {
					MainActivity.LOG.debug("skip showInAppMessagesIfInGracePeriodOrPaymentHold in onResume, activity not ready");
				}
				return;
			}
			case 24: {
				final MainActivityDelegate mainActivityDelegate = (MainActivityDelegate) this.target;
				final MainActivity activity = mainActivityDelegate.activity;
				if (!activity.isFinishing()) {
					final UpdateController instance = UpdateController.getInstance();
					final PrefsStore preferences = instance.preferences;
					final AppLogger log = UpdateController.logger;
					log.debug("checkUpdateAvailabilityAndShowDialog");
					if (!instance.hasNewVersion()) {
						log.debug("Has no new version");
					} else {
						final int currentVersionCode = instance.appInfo.versionCode;
						// A skipped version code defaults to 0, so without a stored skip any newer
						// version passes the first check.
						final long skippedVersionCode = preferences.getLong(AppContextHolder.context, "SkippedLatestVersionCode", 0L);
						final LatestVersionInfo latestVersionInfo = instance.latestVersionInfo;
						skipShowing: {
							// The prompt is offered only when the latest code is above the skipped
							// one. Otherwise the log below runs, followed by "Should not auto
							// popup".
							if (latestVersionInfo.versionCode > skippedVersionCode) {
								// When md5Checksum equals "Daily", ignoring case, at most one
								// prompt is shown per 24 hours (86400000 ms).
								if ("Daily".equalsIgnoreCase(latestVersionInfo.md5Checksum)) {
									final long lastShowTime = preferences.getLong(AppContextHolder.context, "LastShowTime", -1L);
									final long elapsed = System.currentTimeMillis() - lastShowTime;
									// Example: lastShowTime 1000 and now 1000 + 3600000 gives an
									// elapsed time of 1 hour, so showing is skipped. A stored -1
									// (never shown) or a negative elapsed time after a clock
									// change does not block the prompt.
									if (lastShowTime > 0L && elapsed <= 86400000L && elapsed >= 0L) {
										log.debug("FrequencyMode is daily, and it is less than 1 day since last daily check. So skip showing update.");
										break skipShowing;
									}
								}
								log.debug("showUpdateDialog");
								// If the dialog cannot be shown, LastShowTime is not updated, so
								// the daily window does not start.
								if (!instance.canShowDialog()) {
									return;
								}
								final LatestVersionInfo versionInfo = instance.latestVersionInfo;
								final UpdateDialog updateDialog = new UpdateDialog();
								final Bundle arguments = new Bundle();
								arguments.putParcelable("versionInfo", versionInfo);
								updateDialog.setArguments(arguments);
								// Only a beta without a patch can be dismissed. Every other update
								// dialog is non-cancelable.
								if (!versionInfo.isBeta || versionInfo.hasPatch) {
									updateDialog.setCancelable(false);
								}
								updateDialog.showDialog(activity, "UpdateDialogFragment");
								// Recorded after showing, so the daily check counts from the last
								// actual display.
								preferences.putLong(instance.context, "LastShowTime", System.currentTimeMillis());
								return;
							}
							net.pubnative.lite.sdk.a_2.s(new StringBuilder("Current version code(").append(currentVersionCode)
									.append(") <= skip latest version code(").append(skippedVersionCode), "), skip showing update.",
									log);
						}
						log.debug("Should not auto popup");
					}
				}
				return;
			}
			case 25: {
				((ToolbarService)((ActivityWrapper)this.target).owner).showForegroundNotification();
				return;
			}
			case 26: {
				final TaggedHolder taggedHolder = (TaggedHolder)this.target;
				AdmobBannerAdProvider.logger.debug("==> onAdClicked");
				final ArrayList<AdsEventListener> listeners = ListenerRegistry.INSTANCE.listeners;
				if (!listeners.isEmpty()) {
					// The size is read once before the loop. Every registered listener gets the
					// banner click with the provider's current requestId.
					final int size = listeners.size();
					int index = 0;
					while (index < size) {
						final AdsEventListener listener = listeners.get(index);
						index++;
						listener.onAdClicked(AdType.Banner, new CallbackHolder(false, "B_Test", ((AdmobBannerAdProvider)taggedHolder.adProvider).requestId, null));
					}
				}
				return;
			}
			case 27: {
				final OwnerListener ownerListener = (OwnerListener)this.target;
				AdmobBannerAdProvider.logger.debug("==> onAdRefreshed, scene: B_Test");
				// A new random requestId is assigned before listeners are told, so later events
				// carry the fresh id.
				ownerListener.owner.requestId = UUID.randomUUID().toString();
				final ArrayList<AdsEventListener> listeners2 = ListenerRegistry.INSTANCE.listeners;
				if (!listeners2.isEmpty()) {
					final int size = listeners2.size();
					int index = 0;
					while (index < size) {
						final AdsEventListener listener = listeners2.get(index);
						index++;
						listener.onAdDismissed(AdType.Banner);
					}
				}
				return;
			}
			default: {
				// Every id without a case, including 2, 3 and 16, lands here. The target must then
				// be a FacebookTracker.
				final Context context = ((FacebookTracker)this.target).getApplication2();
				final HashMap installReferrerParams = InstallReferrerHelper.fetchInstallReferrerParams(context, context.getString(R.string.facebook_app_id));
				// The event is tracked only when referrer parameters were returned. A null result
				// sends nothing.
				if (installReferrerParams != null) {
					EventTracker.getInstance().trackEvent("th_install_referrer_meta", installReferrerParams);
				}
				return;
			}
		}
	}

	/**
	 * Always builds a case-26 job. The second argument only picks this overload and is not stored.
	 */
	public TaskDispatcher(final TaggedHolder o, final ActivityTrackerBase activityTrackerBase) {
		this.taskId = 26;
		this.target = o;
	}
}
