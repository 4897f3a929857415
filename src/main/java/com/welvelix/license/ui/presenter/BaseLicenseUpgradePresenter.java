/*
 * Drives an in-app upgrade screen: it loads a product list from JSON, starts purchases and
 * restores existing licenses, sends each outcome to the attached LicenseUpgradeView and records
 * analytics events. Each entry point reads the current view first and does nothing when it is
 * null, and asynchronous callbacks re-read it because the view may have detached meanwhile. The
 * list JSON is kept in skuListJson so that a downgrade found during a restore can reload it.
 * loadSkuList and restorePurchases call each other: a Pro user with refreshLicense true triggers a
 * silent restore, and a downgrade result reloads the list with refreshLicense false, which ends
 * the cycle.
 */
package com.welvelix.license.ui.presenter;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import licenseui.LicenseUpgradeView;

import logutil.LogMessageAppender;

import purchase.BillingResponseUtils;

import android.app.Activity;
import android.text.TextUtils;

import base.BasePresenter;

import tasks.IndexedTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.license2.LicenseManager;
import licensemanager.PurchaseListener;

import licensecallback.PurchaseCallback;
import listener.LicenseCallback;

import iab.IabController;
import iab.PurchaseTask;
import iab.SkuDetailsQueryListener;
import iab.SkuDetailsQueryTask;
import iab.TimeoutWatcher;

import licensemodel.IabSkuItem;
import entitlement.LicenseChangeType;
import licensemodel.LicenseDowngradeType;
import purchase.AdRequest2;
import billing.Sku;
import entitlement.LicenseRequest;
import licensemodel.SkuList;
import licensemodel.SkuListError;
import licensemodel.SkuPrice;
import entitlement.AccountType;

import licenseresult.RestoreFailureReason;

import app.analytics.EventTracker;

import app.remoteconfig.RemoteConfig;

import debugconfig.DebugSettings;

import skuload.SkuListCallback;

import purchaseflow.PurchaseListenerWrapper;

public class BaseLicenseUpgradePresenter<V extends LicenseUpgradeView> extends BasePresenter implements LicenseUpgradePresenter {
   public static final AppLogger LOG = new AppLogger("LicenseUpgradePresenter");
   /**
    * Last JSON given to loadSkuList; reused when a restore reports a downgrade.
    */
   public String skuListJson;
   /**
    * Scene passed to the license layer with purchases; replaced in onViewAttached only by a
    * non-empty scene from the view.
    */
   public String scene = "default";

   /**
    * Used by the restore callback: shows the upgraded state and then the Pro license, and does
    * nothing when no view is attached.
    */
   public static void refreshLicenseView(BaseLicenseUpgradePresenter presenter, int licenseType) {
      LicenseUpgradeView licenseView = (LicenseUpgradeView)presenter.view;
      if (licenseView != null) {
         licenseView.showLicenseUpgraded(licenseType);
         LicenseManager.getInstance().getLicense("default");
         licenseView.showProLicense();
      }
   }

   @Override
   public final void purchaseSku(final Sku sku) {
      LOG.debug("purchase, sku: " + sku);
      final LicenseUpgradeView licenseView = (LicenseUpgradeView)this.view;
      if (licenseView != null) {
         // TextUtils.isEmpty(null) is always true, so any LOGIN account stops here with error code
         // 5 before the network check.
         if (licenseView.getUserAccountType() == AccountType.LOGIN && TextUtils.isEmpty(null)) {
            licenseView.onPayFailed(5);
         } else if (!DeviceUtils.isNetworkAvailable(licenseView.getContext())) {
            licenseView.showNoNetwork();
         } else {
            EventTracker clickTracker = EventTracker.getInstance();
            HashMap clickParams = new HashMap();
            clickParams.put("scene", licenseView.getPurchaseScene());
            clickTracker.trackEvent("click_upgrade_button", clickParams);
            AdRequest2 licenseInfo = LicenseManager.getInstance().getLicense("default");
            // An active default license short-circuits the purchase: the view is told it is
            // upgraded and no billing flow starts.
            if (licenseInfo != null && licenseInfo.isActive()) {
               LOG.debug("License has already been Pro, skip the purchase action and refresh ui");
               licenseView.showLicenseUpgraded(licenseInfo.getLicenseType());
            } else {
               final int skuType = sku.skuType;
               EventTracker startTracker = EventTracker.getInstance();
               HashMap startParams = new HashMap();
               startParams.put("scene", licenseView.getPurchaseScene());
               startParams.put("sku_type", BillingResponseUtils.typeToString(skuType));
               startParams.put("sku_id", sku.skuId);
               startTracker.trackEvent("iab_purchase_start", startParams);
               LicenseManager licenseManager = LicenseManager.getInstance();
               Activity activity = (Activity)licenseView;
               AccountType userAccountType = licenseView.getUserAccountType();
               String purchaseScene = this.scene;
               PurchaseCallback purchaseCallback = new PurchaseCallback() {
                  // Success re-reads the presenter's view and skips the update if it has detached.
                  public final void onPurchaseSuccess() {
                     LicenseUpgradeView currentView = (LicenseUpgradeView)BaseLicenseUpgradePresenter.this.view;
                     if (currentView != null) {
                        currentView.showPurchaseSuccess();
                     }
                  }

                  public final void onPurchaseFailed(int errorCode, String message) {
                     // Failure reports to the view captured when the purchase began, not to the
                     // presenter's current view.
                     LicenseUpgradeView failedView = licenseView;
                     // Code 7 goes to onAlreadyPurchased with the message; every other code goes
                     // to onPayFailed.
                     if (errorCode == 7) {
                        failedView.onAlreadyPurchased(message);
                     } else {
                        failedView.onPayFailed(errorCode);
                     }
                     EventTracker failTracker = EventTracker.getInstance();
                     HashMap failParams = new HashMap();
                     failParams.put("scene", failedView.getPurchaseScene());
                     failParams.put("sku_type", BillingResponseUtils.typeToString(skuType));
                     failParams.put("sku_id", sku.skuId);
                     String errorCodeName;
                     // Codes 1 to 8 map to analytics names; any other code reaches the default
                     // branch, which throws before the failure event is tracked.
                     switch (errorCode) {
                        case 1:
                           errorCodeName = "confirm_error";
                           break;
                        case 2:
                           errorCodeName = "confirm_not_purchased";
                           break;
                        case 3:
                           errorCodeName = "payment_cancelled";
                           break;
                        case 4:
                           errorCodeName = "iab_error";
                           break;
                        case 5:
                           errorCodeName = "no_user_token";
                           break;
                        case 6:
                           errorCodeName = "user_token_invalid";
                           break;
                        case 7:
                           errorCodeName = "sku_already_purchased";
                           break;
                        case 8:
                           errorCodeName = "other";
                           break;
                        default:
                           throw null;
                     }

                     failParams.put("error_code", errorCodeName);
                     failTracker.trackEvent("iab_purchase_failed", failParams);
                  }
               };
               licenseManager.getClass();
               IabController iabController = IabController.getInstance();
               // The same listener, carrying the manager, sku, account type, callback and scene,
               // is given both to the timeout wrapper and to the purchase task.
               PurchaseListener purchaseListener = new PurchaseListener(licenseManager, sku, userAccountType, null, purchaseCallback, purchaseScene);
               iabController.getClass();
               TimeoutWatcher timeoutWatcher = new TimeoutWatcher(new PurchaseListenerWrapper(purchaseListener));
               // The timeout is armed on the watcher's handler, delayed by its timeoutMillis,
               // before the purchase task is queued on the controller.
               timeoutWatcher.handler.postDelayed(new IndexedTask(timeoutWatcher, 11), timeoutWatcher.timeoutMillis);
               iabController.execute(new PurchaseTask(iabController, timeoutWatcher, purchaseListener, activity, sku.productInfo, purchaseScene));
            }
         }
      }
   }

   @Override
   public final void onViewAttached(Object mvpView) {
      LicenseUpgradeView licenseView = (LicenseUpgradeView)mvpView;
      // Only a non-empty scene from the view replaces the stored one, while the iab_view event
      // still logs the view's own value even when empty.
      String viewScene = licenseView.getPurchaseScene();
      if (!TextUtils.isEmpty(viewScene)) {
         this.scene = viewScene;
      }

      EventTracker tracker = EventTracker.getInstance();
      HashMap params = new HashMap();
      params.put("scene", licenseView.getPurchaseScene());
      tracker.trackEvent("iab_view", params);
   }

   @Override
   public final void restorePurchases(final boolean userTriggered) {
      final LicenseUpgradeView licenseView = (LicenseUpgradeView)this.view;
      if (licenseView != null) {
         if (!DeviceUtils.isNetworkAvailable(licenseView.getContext())) {
            licenseView.showNoNetwork();
         } else {
            // Only a user-triggered restore is tracked and shows the restoring indicator; a silent
            // restore started by loadSkuList shows nothing.
            if (userTriggered) {
               EventTracker tracker = EventTracker.getInstance();
               HashMap params = new HashMap();
               params.put("scene", licenseView.getPurchaseScene());
               tracker.trackEvent("click_restore_pro_button", params);
               licenseView.showRestoringPurchases();
            }

            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // Other package names come from remote config under com_LicenseOtherPackageNames and
            // are sent with the request.
            String[] otherPackageNames = remoteConfig.getStringArrayByKey(remoteConfig.createConfigKey(null, new String[]{"com_LicenseOtherPackageNames"}), null);
            LicenseRequest request = new LicenseRequest();
            request.licenseGroup = "default";
            request.accountType = AccountType.ANONYMOUS;
            boolean isUserTriggered = true;
            request.includeInApp = true;
            request.includeSubscriptions = true;
            request.accountType = licenseView.getUserAccountType();
            request.packageName = licenseView.getContext().getPackageName();
            request.userToken = null;
            request.licenseGroup = "default";
            request.otherPackageNames = otherPackageNames;
            if (!userTriggered) {
               if (DebugSettings.isEnabled()) {
                  DebugSettings.instance.getClass();
               }

               isUserTriggered = false;
            }

            // request.userTriggered ends up equal to the userTriggered argument.
            request.userTriggered = isUserTriggered;
            // Falls back to the package name of the application-wide context if the view's context
            // gave none.
            if (request.packageName == null) {
               request.packageName = AppContextHolder.context.getPackageName();
            }

            LicenseManager licenseManager = LicenseManager.getInstance();
            LicenseCallback refreshCallback = new LicenseCallback() {
               @Override
               public final void onRefreshFailed(int errorCode, String skuGroup, String errorMessage) {
                  // Silent restores ignore failures; the view hears nothing.
                  if (userTriggered) {
                     LicenseUpgradeView currentView = (LicenseUpgradeView)BaseLicenseUpgradePresenter.this.view;
                     if (currentView == null) {
                        return;
                     }

                     currentView.dismissRestoringPurchases();
                     // Code 1 maps to BILLING_SERVICE_AVAILABLE, 2 and 3 to the no-network screen,
                     // 6 to NO_USER_TOKEN and 7 to USER_TOKEN_INVALID; code 8 first shows
                     // already-purchased and then also reports OTHER, as does any other code.
                     if (errorCode != 1) {
                        if (errorCode != 2 && errorCode != 3) {
                           if (errorCode != 6) {
                              if (errorCode != 7) {
                                 if (errorCode == 8) {
                                    currentView.onAlreadyPurchased(errorMessage);
                                 }

                                 currentView.onRestoreError(RestoreFailureReason.OTHER);
                              } else {
                                 currentView.onRestoreError(RestoreFailureReason.USER_TOKEN_INVALID);
                              }
                           } else {
                              currentView.onRestoreError(RestoreFailureReason.NO_USER_TOKEN);
                           }
                        } else {
                           currentView.showNoNetwork();
                        }
                     } else {
                        currentView.onRestoreError(RestoreFailureReason.BILLING_SERVICE_AVAILABLE);
                     }

                  }
               }

               @Override
               public final void onLicenseChanged(String skuGroup, LicenseChangeType changeType, String pauseSkuId) {
                  LicenseUpgradeView currentView = (LicenseUpgradeView)BaseLicenseUpgradePresenter.this.view;
                  if (currentView == null) {
                     return;
                  }

                  AppLogger logger = BaseLicenseUpgradePresenter.LOG;
                  LogMessageAppender.appendAndLog(new StringBuilder("onRefreshLicenseSuccess, skuGroup: ").append(skuGroup).append(", licenseChangeType: ")
                        .append(changeType).append(", pauseSkuId: "), pauseSkuId, logger);
                  if (userTriggered) {
                     currentView.dismissRestoringPurchases();
                  }

                  // The default license is read after the change, so each branch below sees the
                  // refreshed state.
                  AdRequest2 licenseInfo = LicenseManager.getInstance().getLicense("default");
                  // An UPGRADE with a license shows Pro and then refreshes through
                  // refreshLicenseView, so showProLicense runs twice; without a license, a
                  // user-triggered restore reports nothing to restore.
                  if (changeType == LicenseChangeType.UPGRADE) {
                     if (licenseInfo == null) {
                        logger.error("license info not be null", null);
                        if (userTriggered) {
                           currentView.showNoPurchaseToRestore();
                        }

                        return;
                     }

                     currentView.showProLicense();
                     BaseLicenseUpgradePresenter.refreshLicenseView(BaseLicenseUpgradePresenter.this, licenseInfo.getLicenseType());
                  } else if (changeType != LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE && changeType != LicenseChangeType.DOWNGRADE_SUBS_EXPIRED && changeType != LicenseChangeType.DOWNGRADE_SUBS_PAUSED && changeType != LicenseChangeType.DOWNGRADE_OTHER_REASON) {
                     if (changeType == LicenseChangeType.DATA_CHANGE) {
                        if (licenseInfo == null) {
                           logger.error("license info not be null", null);
                           if (userTriggered) {
                              currentView.showNoPurchaseToRestore();
                           }

                           return;
                        }

                        // A data change on an inactive license leaves the view as it is.
                        if (licenseInfo.isActive()) {
                           currentView.showProLicense();
                        }
                     } else {
                        // For the remaining types, a paused license opens the resume dialog for
                        // its sku_id and skips the nothing-to-restore message.
                        if (licenseInfo != null) {
                           JSONObject licenseJson = licenseInfo.data;
                           if (licenseJson.optBoolean("is_paused")) {
                              currentView.showResumeDialog(licenseJson.optString("sku_id"));
                              return;
                           }
                        }

                        if (userTriggered) {
                           currentView.showNoPurchaseToRestore();
                        }
                     }
                  } else {
                     // The stored JSON is reloaded with refreshLicense false, so the reload does
                     // not start another restore.
                     BaseLicenseUpgradePresenter.this.loadSkuList(BaseLicenseUpgradePresenter.this.skuListJson, false);
                     // The downgrade type is chosen by ordinal, so it depends on the declaration
                     // order of LicenseChangeType: ordinal 1 gives LIFE_TIME_TO_FREE, 2
                     // SUBS_TO_FREE_PAUSED, 3 SUBS_TO_FREE_EXPIRED and anything else OTHER_REASON.
                     int ordinal = changeType.ordinal();
                     currentView.showLicenseDowngraded("default",
                           ordinal != 1
                           ? ordinal != 2 ? ordinal != 3 ? LicenseDowngradeType.OTHER_REASON : LicenseDowngradeType.SUBS_TO_FREE_EXPIRED
                           : LicenseDowngradeType.SUBS_TO_FREE_PAUSED : LicenseDowngradeType.LIFE_TIME_TO_FREE);
                  }
               }
            };
            // Results arrive later through refreshCallback, which checks for an attached view
            // before touching it.
            licenseManager.client.refreshLicense(request, refreshCallback);
         }
      }
   }

   @Override
   public final void loadSkuList(String skuListJson, boolean refreshLicense) {
      LicenseUpgradeView licenseView = (LicenseUpgradeView)this.view;
      if (licenseView != null) {
         // Saved before the Pro check, so a later downgrade can reload the same list.
         this.skuListJson = skuListJson;
         boolean isPro = LicenseManager.getInstance().isPro("default");
         int index = 0;
         // A Pro user sees the Pro state without any product query; with refreshLicense true a
         // silent restore checks the license again.
         if (isPro) {
            LicenseManager.getInstance().getLicense("default");
            licenseView.showProLicense();
            if (refreshLicense) {
               this.restorePurchases(false);
            }

         } else {
            // Loading is shown before the JSON is parsed; parse errors and query results both go
            // to skuListCallback.
            licenseView.showLoadingSkuList();
            String json = this.skuListJson;
            LicenseManager licenseManager = LicenseManager.getInstance();
            SkuListCallback skuListCallback = new SkuListCallback(this, refreshLicense);
            licenseManager.getClass();
            IabController sharedController = IabController.sharedInstance;
            ArrayList skuItems = new ArrayList();
            SkuList skuList;
            try {
               JSONObject jsonObject = new JSONObject(json);
               JSONArray productItems = jsonObject.getJSONArray("iab_product_items");
               String recommendedSkuId = jsonObject.optString("recommended_iab_item_id");
               boolean showUnitPrice = jsonObject.optBoolean("show_unit_price", false);
               // WEEK is the unit-price period unless show_unit_price is true and
               // unit_price_period names another one.
               SkuPrice.Period period = SkuPrice.Period.WEEK;
               if (showUnitPrice) {
                  String periodName = jsonObject.optString("unit_price_period");
                  int periodIndex = -1;
                  // The hash tests act as a switch on one-letter codes, since a one-character
                  // string hashes to its char code: d is 100, m 109, w 119, y 121. For example w
                  // sets periodIndex 1, which matches none of the checks below and leaves WEEK; an
                  // unknown value leaves -1 and also keeps WEEK.
                  int hashCode = periodName.hashCode();
                  if (hashCode == 100) {
                     if (periodName.equals("d")) {
                        periodIndex = 0;
                     }
                  } else if (hashCode == 109) {
                     if (periodName.equals("m")) {
                        periodIndex = 2;
                     }
                  } else if (hashCode == 119) {
                     if (periodName.equals("w")) {
                        periodIndex = 1;
                     }
                  } else if (hashCode == 121 && periodName.equals("y")) {
                     periodIndex = 3;
                  }

                  if (periodIndex != 0) {
                     if (periodIndex != 2) {
                        if (periodIndex == 3) {
                           period = SkuPrice.Period.YEAR;
                        }
                     } else {
                        period = SkuPrice.Period.MONTH;
                     }
                  } else {
                     period = SkuPrice.Period.DAY;
                  }
               }

               // recommendedIndex counts positions in the JSON array, including items parseSkuItem
               // rejected, so it matches a skuItems position only when no earlier item was
               // dropped. With no match it stays 0, and with several matches the last wins. For
               // example, if item 0 fails to parse and item 2 is recommended, recommendedIndex is
               // 2 while that item sits at list position 1.
               int recommendedIndex = 0;

               for (int length = productItems.length(); index < length; ++index) {
                  JSONObject itemJson = productItems.getJSONObject(index);
                  IabSkuItem skuItem = IabController.parseSkuItem(itemJson);
                  if (skuItem != null) {
                     skuItems.add(skuItem);
                     if (!TextUtils.isEmpty(recommendedSkuId) && skuItem.skuId.equalsIgnoreCase(recommendedSkuId)) {
                        recommendedIndex = index;
                     }
                  }
               }

               skuList = new SkuList(skuItems, recommendedIndex, showUnitPrice, period);
            } catch (JSONException e) {
               IabController.logger.error(null, e);
               skuList = null;
            }

            if (skuList == null) {
               skuListCallback.onFailed(SkuListError.INVALID_SKU_LIST_JSON);
            } else {
               IabController iabController = IabController.getInstance();
               iabController.getClass();
               List skuItemList = skuList.skuItems;
               // An empty list, for instance when every item was rejected, fails with
               // INVALID_PARAMETER instead of querying.
               if (skuItemList != null && !skuItemList.isEmpty()) {
                  // Keyed by skuId in insertion order; a repeated id replaces the earlier item but
                  // keeps its first position.
                  LinkedHashMap skuItemMap = new LinkedHashMap();
                  Iterator iterator = skuItemList.iterator();

                  while(iterator.hasNext()) {
                     IabSkuItem skuItem = (IabSkuItem)iterator.next();
                     skuItemMap.put(skuItem.skuId, skuItem);
                  }

                  SkuDetailsQueryListener queryListener = new SkuDetailsQueryListener(iabController, skuListCallback, skuItemMap, skuList);
                  // The query task gets the original item list, while the listener receives the
                  // callback, the id map and the SkuList.
                  iabController.execute(new SkuDetailsQueryTask(iabController, (ArrayList)skuItemList, queryListener));
               } else {
                  skuListCallback.onFailed(SkuListError.INVALID_PARAMETER);
               }
            }

         }
      }
   }
}
