/*
 * Watches the app's activities and, each time one outside EXCLUDE_PAGES resumes, posts app and
 * device details to a server, then shows the update and notice dialogs the response calls for, one
 * at a time. init registers the callbacks. onActivityResumed calls getData, whose result is posted
 * to the main thread, given a live activity by resolveShowActivity and handed to isNeedUpdate.
 * isNeedUpdate uses checkCondition to pick at most one entry per message kind, and showDialog
 * shows them in turn, each dismissal recording the entry and showing the next. The current dialog,
 * the activity it sits on and the resumed activity are shared across all of these steps.
 */
package com.mivivio.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mivivio.dialog.LatestVersionItem
import com.mivivio.dialog.LatestVersionResponse
import com.mivivio.dialog.VersionInfo
import com.mivivio.dialog.parseJson
import com.yausername.youtubedl_android.StringFog.decrypt
import java.util.Date
import org.json.JSONObject

/**
 * A singleton, so its dialog and activity state is shared by every screen in the process and only
 * one dialog is tracked at a time.
 */
object ActivityLifecycleManager {
    @JvmField
    val TAG: String = decrypt(byteArrayOf(),
        byteArrayOf())

    /**
     * Simple class names of activities that neither send a request nor host a dialog; as declared
     * the set is empty, so every contains check on it is false.
     */
    @JvmField
    val EXCLUDE_PAGES = setOf<String>()
    /**
     * Main-thread handler that brings network results back to the UI thread; onActivityDestroyed
     * clears all of its pending messages at once.
     */
    val handler = Handler(Looper.getMainLooper())
    private var lastActivity: String ?=null

    /**
     * Dialog currently shown, or null; set in showDialog, cleared on dismiss and on destroy of a
     * non-excluded activity, and checked with lastActivityA to avoid stacking a second dialog.
     */
    @JvmField
    var customDialog: CustomDialog? = null
    /**
     * Activity the last dialog was shown on; only its simple class name is compared, so a new
     * instance of the same class also counts as a match while customDialog is set.
     */
    private var lastActivityA: Activity? = null

    /**
     * Most recently resumed activity, kept so a late network result lands on the screen the user
     * is on now rather than on the one that sent the request.
     */
    @SuppressLint("StaticFieldLeak")
    private var resumedActivity: Activity? = null
    /**
     * Built on first access, which is the registration in init.
     */
    private val  lifecycleCallbacks: ActivityLifecycleCallbacksExt by lazy {
        object : ActivityLifecycleCallbacksExt {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()), "${decrypt(byteArrayOf(),
                        byteArrayOf())}${activity.javaClass.simpleName}${decrypt(byteArrayOf(),
                        byteArrayOf())}"
                )

            }

            /**
             * The activity is recorded before the exclusion check, so excluded screens still
             * become resumedActivity; resolveShowActivity skips them later by name.
             */
            override fun onActivityResumed(activity: Activity) {
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()),
                    "${decrypt(byteArrayOf(),
                        byteArrayOf())}${activity.javaClass.simpleName}${decrypt(byteArrayOf(),
                        byteArrayOf())}"
                )
                resumedActivity = activity
                // 屏蔽页面
                if (EXCLUDE_PAGES.contains(activity.javaClass.simpleName)) {
                    return // 如果是屏蔽页面，直接返回，不请求数据
                }
                // A request goes out on every resume, so coming back to a screen fetches again;
                // the guard in showDialog stops a second dialog only on the same activity class.
                getData(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()),
                    "${decrypt(byteArrayOf(),
                        byteArrayOf())}${activity.javaClass.simpleName}${decrypt(byteArrayOf(),
                        byteArrayOf())}"
                )
            }

            override fun onActivityPostStopped(activity: Activity) {
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()),
                    "${decrypt(byteArrayOf(),
                        byteArrayOf())}${activity.javaClass.simpleName}${decrypt(byteArrayOf(),
                        byteArrayOf())}"
                )
                lastActivity=activity.javaClass.simpleName
            }


            /**
             * Cleared by identity, so destroying an older instance does not drop a newer resumed
             * one.
             */
            override fun onActivityDestroyed(activity: Activity) {

                if (resumedActivity === activity) {
                    resumedActivity = null
                }
                // 屏蔽页面
                if (EXCLUDE_PAGES.contains(activity.javaClass.simpleName)) {
                    return // 如果是屏蔽页面，直接返回
                }
                // Removing every pending handler message discards a success callback still waiting
                // to run, for any screen, so no dialog is built right after a screen goes away;
                // the open dialog is cancelled and released with it.
                handler.removeCallbacksAndMessages(null)
                customDialog?.cancelShow()
                customDialog = null
                super.onActivityDestroyed(activity)
            }
        }
    }

    /**
     * Nothing in this object runs until this is called, because the lifecycle callbacks are only
     * registered here.
     */
    fun init() {
        Log.e(TAG, decrypt(byteArrayOf(),
            byteArrayOf()))
        AppUtil.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * An activity can host a dialog only if it exists, is not finishing and is not destroyed; null
     * gives false.
     */
    private fun isActivityAlive(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activity.isFinishing) return false
        return !activity.isDestroyed
    }

    /**
     * Prefers the resumed activity over the requester because the response may arrive after the
     * user moved on. Example: request from A, user now on live B gives B; if no screen is resumed
     * and A is alive, A is used. It returns null when neither qualifies, and the caller then drops
     * the response.
     */
    fun resolveShowActivity(requestActivity: Activity): Activity? {
        if (resumedActivity != null &&
            isActivityAlive(resumedActivity)
            && !EXCLUDE_PAGES.contains(resumedActivity!!.javaClass.simpleName)
        ) {
            return resumedActivity
        }
        if (isActivityAlive(requestActivity)
            && !EXCLUDE_PAGES.contains(requestActivity.javaClass.simpleName)
        ) {
            return requestActivity
        }
        // 没有可用于弹窗的 Activity
        return null
    }


    val LATEST_VERSION_CONFIG = decrypt(byteArrayOf(),
        byteArrayOf())
    val NOTIFICATION_CONFIG = decrypt(byteArrayOf(),
        byteArrayOf())

    /**
     * A dead activity ends the call with nothing shown; otherwise at most one notice entry and one
     * version entry are collected, each tagged with its kind.
     */
    fun isNeedUpdate(activity: Activity, message: LatestVersionResponse) {

        if (!isActivityAlive(activity)) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))
            return
        }
        Log.e(TAG, "${decrypt(byteArrayOf(),
            byteArrayOf())}${message.notification.isNotEmpty()}-${message.latest_version.isNotEmpty()}")

        val dataInfoList = mutableListOf<VersionInfo>()
        var dataInfo: VersionInfo?
        if (message.notification.isNotEmpty()) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))

            dataInfo = checkCondition(message.notification, activity)

            Log.e(TAG, "${decrypt(byteArrayOf(),
                byteArrayOf())}${dataInfo?.channel}${decrypt(byteArrayOf(),
                byteArrayOf())}${dataInfo?.channel}")

            // The kind is written onto the returned entry itself; showDialog and its dismiss
            // callback branch on this field.
            dataInfo?.messageType = NOTIFICATION_CONFIG
            dataInfo?.let {
                dataInfoList.add(it)
                Log.e(TAG, "${decrypt(byteArrayOf(),
                    byteArrayOf())}${it.channel}")

            }
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))

        }


        if (message.latest_version.isNotEmpty()) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))

            dataInfo = checkCondition(message.latest_version, activity)
            Log.e(TAG, "${decrypt(byteArrayOf(),
                byteArrayOf())}${dataInfo?.channel}${decrypt(byteArrayOf(),
                byteArrayOf())}${dataInfo?.channel}")
            dataInfo?.messageType = LATEST_VERSION_CONFIG
            dataInfo?.let {
                dataInfoList.add(it)
                Log.e(TAG, "${decrypt(byteArrayOf(),
                    byteArrayOf())}${it.channel}")

            }
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))

        }


        // An empty list, as when neither list had an entry matching both version and channel,
        // shows nothing.
        if (dataInfoList.size > 0) {
            showDialog(activity, dataInfoList)
            Log.e(TAG, "${decrypt(byteArrayOf(),
                byteArrayOf())}${dataInfoList.size}")
        }


    }

    /**
     * Returns LATEST_VERSION_CONFIG whenever latest_version has entries, even if notification has
     * some too, and NOTIFICATION_CONFIG in every other case, including both lists empty.
     */
    fun checkMessageType(message: LatestVersionResponse): String {
        return if (message.latest_version.isNotEmpty()) {
            return LATEST_VERSION_CONFIG
        } else if (message.notification.isNotEmpty()) {
            NOTIFICATION_CONFIG
        } else {
            NOTIFICATION_CONFIG
        }
    }


    /**
     * Finds the first item whose condition versions match the installed version, then the first of
     * its entries whose channel matches. On a miss it drops the list's first element and searches
     * again, so each call shortens the list by one and an empty list ends the search with null.
     */
    fun checkCondition(dataList: List<LatestVersionItem>, activity: Activity): VersionInfo? {
        if (dataList.isEmpty()) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))
            return null
        }
        // Installed version name; each condition version is compared with it ignoring case, and a
        // version equal to the value decrypt returns here matches as well.
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName

        // 1. 根据 version 字段匹配 LatestVersionItem
        val matchedItem = dataList.firstOrNull { item ->
            val matched = item.condition.version.any { v ->
                if (v.equals(decrypt(byteArrayOf(),
                        byteArrayOf()), ignoreCase = true)
                    || v.equals(versionName, ignoreCase = true)
                ) {
                    Log.e(
                        TAG,
                        "${decrypt(byteArrayOf(),
                            byteArrayOf())}$v${decrypt(byteArrayOf(),
                            byteArrayOf())}$versionName"
                    )
                    true
                } else {
                    false
                }
            }
            if (!matched) {
                Log.e(TAG, decrypt(byteArrayOf(),
                    byteArrayOf()))
            }
            matched
        }

        // 2. 遍历 VersionInfo 列表，查找 channel 匹配的项
        if (matchedItem != null) {
            // Example: versions ["1.0","2.0"] with installed "2.0" selects the item; its entries
            // are then scanned in order and the first whose channel equals either accepted channel
            // string is returned at once.
            matchedItem.value.forEach { versionInfo ->
                if (versionInfo.channel == decrypt(byteArrayOf(),
                        byteArrayOf()) || versionInfo.channel == ResMgr.getString(
                        decrypt(byteArrayOf(),
                            byteArrayOf())
                    )
                ) {
                    Log.e(
                        TAG,
                        "${decrypt(byteArrayOf(),
                            byteArrayOf())}${versionInfo.channel}${decrypt(byteArrayOf(),
                            byteArrayOf())}${ResMgr.getString(decrypt(byteArrayOf(),
                            byteArrayOf()))}"
                    )
                    return versionInfo
                } else if (matchedItem.value.indexOf(versionInfo) == matchedItem.value.size - 1) {
                    Log.e(TAG, decrypt(byteArrayOf(),
                        byteArrayOf()))
                    val dataLists = dataList.toMutableList().drop(1)
                    return checkCondition(dataLists, activity)
                }
            }
        } else {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))
            val dataLists = dataList.toMutableList().drop(1)
            return checkCondition(dataLists, activity)
        }

        // Reached when the matched item has no entries, since forEach then never runs; later items
        // are not searched in that case.
        return null
    }

    /**
     * Shows the highest-priority entry still in dataInfoList, version before notice, dropping
     * entries that need no dialog and retrying with the rest. The list is changed in place and
     * captured by the dismiss callback, so it acts as the queue of dialogs still to show.
     */
    fun showDialog(activity: Activity, dataInfoList: MutableList<VersionInfo>) {
        if (!isActivityAlive(activity)) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))
            return
        }
        // Returns when no entry carries either kind, which also ends the recursion once every
        // entry has been removed.
        val dataInfo = dataInfoList.find { it.messageType == LATEST_VERSION_CONFIG }
            ?: dataInfoList.find { it.messageType == NOTIFICATION_CONFIG } ?: return

        Log.e(TAG, "${decrypt(byteArrayOf(),
            byteArrayOf())}${dataInfo.messageType}")
        // While a dialog is open and was shown on an activity of the same class, this response's
        // entries are left unshown.
        if (customDialog!=null&& lastActivityA?.javaClass?.simpleName == activity.javaClass.simpleName) {
            Log.e(TAG, decrypt(byteArrayOf(),
                byteArrayOf()))
            return
        }

        if (dataInfo.messageType == LATEST_VERSION_CONFIG) {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // Example: server latest_code 12 with installed versionCode 12 means nothing newer, so
            // the entry is dropped and the next one tried; 13 goes on to the forced check.
            if (dataInfo.latest_code <= pInfo.versionCode) {
                Log.e(TAG, decrypt(byteArrayOf(),
                    byteArrayOf()))
                dataInfoList.remove(dataInfo)
                showDialog(activity, dataInfoList)

                return
            } else {
                // A forced update is always shown from here; a non-forced one only when
                // needShowUpdate returns true for this entry.
                if (!dataInfo.force_update) {
                    //非强制，判断是否需要弹出
                    if (needShowUpdate(activity, dataInfo)) {
                        Log.e(TAG, decrypt(byteArrayOf(),
                            byteArrayOf()))
                    } else {
                        Log.e(TAG, decrypt(byteArrayOf(),
                            byteArrayOf()))
                        dataInfoList.remove(dataInfo)
                        showDialog(activity, dataInfoList)

                        return
                    }

                }
            }


        } else if (dataInfo.messageType == NOTIFICATION_CONFIG) {
            // Notices follow isNoticeMessageShow the same way: shown when it returns true,
            // otherwise dropped and the next entry tried.
            if (isNoticeMessageShow(activity, dataInfo)) {
                Log.e(TAG, decrypt(byteArrayOf(),
                    byteArrayOf()))
            } else {
                Log.e(TAG, decrypt(byteArrayOf(),
                    byteArrayOf()))
                dataInfoList.remove(dataInfo)
                showDialog(activity, dataInfoList)

                return
            }
        }

        Log.e(TAG, "${decrypt(byteArrayOf(),
            byteArrayOf())}${dataInfo.messageType}")
        // Each link row is shown only when its string is non-empty; its icon is a drawable fetched
        // through ResMgr.
        customDialog = CustomDialog(
            activity, dataInfo.title, dataInfo.content,
            dataInfo.force_update, dataInfo.delay,
            dataInfo.countdown, dataInfo.messageId, dataInfo.url,
            telegram_show = dataInfo.telegram.isNotEmpty(),
            telegram = dataInfo.telegram,
            telegramIcon = ResMgr.getDrawable(
                decrypt(byteArrayOf(),
                    byteArrayOf())
            ),
            discord_show = dataInfo.discord.isNotEmpty(),
            discord = dataInfo.discord,
            discordIcon = ResMgr.getDrawable(
                decrypt(byteArrayOf(),
                    byteArrayOf())
            ),
            website_show = dataInfo.website.isNotEmpty(),
            website = dataInfo.website,
            websiteIcon = ResMgr.getDrawable(
                decrypt(byteArrayOf(),
                    byteArrayOf())
            )
        )

        Log.e(TAG, "${decrypt(byteArrayOf(),
            byteArrayOf())}$customDialog")
        // 设置关闭图标
        customDialog?.closeIcon = ResMgr.getDrawable(decrypt(byteArrayOf(),
            byteArrayOf()))
        // On dismiss the entry is recorded with updateShow or noticeMessageShowRecord and removed
        // from the queue. customDialog is cleared before the next showDialog call, because the
        // guard above would otherwise block the next entry on this same activity.
        customDialog?.dismissCallBack = object : CustomDialog.DismissCallback {
            override fun dismiss() {
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()), decrypt(byteArrayOf(),
                        byteArrayOf())
                )
                if (dataInfo.messageType == LATEST_VERSION_CONFIG) {
                    updateShow(activity, dataInfo.latest_code)
                    dataInfoList.remove(dataInfo)
                    Log.e(
                        decrypt(byteArrayOf(),
                            byteArrayOf()), decrypt(byteArrayOf(),
                            byteArrayOf())
                    )
                } else if (dataInfo.messageType == NOTIFICATION_CONFIG) {
                    noticeMessageShowRecord(activity, dataInfo.messageId)
                    dataInfoList.remove(dataInfo)
                    Log.e(
                        decrypt(byteArrayOf(),
                            byteArrayOf()), decrypt(byteArrayOf(),
                            byteArrayOf())
                    )
                }
                customDialog = null
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()),
                    decrypt(byteArrayOf(),
                        byteArrayOf()) + dataInfoList.size
                )
                Log.e(
                    decrypt(byteArrayOf(),
                        byteArrayOf()), decrypt(byteArrayOf(),
                        byteArrayOf()) + dataInfoList.size
                )

                if (dataInfoList.size != 0) {
                    showDialog(activity, dataInfoList)
                }

            }
        }
        // Set before show, so the guard compares against this activity on the next attempt.
        lastActivityA=activity

        customDialog?.show(dataInfo.messageType,dataInfo)
        Log.e(TAG, "${decrypt(byteArrayOf(),
            byteArrayOf())}$activity")
    }

    /**
     * Builds a JSON object of package name, version code and name, getAndroidVersion, model,
     * brand, a device id from TraceRequest, a ResMgr string, the current time in milliseconds and
     * getCountry, with keys from decrypt, and sends it with ApiRequestTask.
     */
    fun getData(activity: Activity) {
        val packageName = AppUtil.getApplication().getPackageName()
        val payloadObject = JSONObject()
        val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()), packageName
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()),
            pInfo.versionCode
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()), pInfo.versionName
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()),
            getAndroidVersion()
        )
        payloadObject.put(decrypt(byteArrayOf(),
            byteArrayOf()), Build.MODEL)

        payloadObject.put(decrypt(byteArrayOf(),
            byteArrayOf()), Build.BRAND)

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()),
            TraceRequest.getDeviceId(activity)
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()), ResMgr.getString(
                decrypt(byteArrayOf(),
                    byteArrayOf())
            )
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()), Date()
                .getTime()
        )

        payloadObject.put(
            decrypt(byteArrayOf(),
                byteArrayOf()), getCountry()
        )

        val payloadString = payloadObject.toString()
        Log.e(
            TAG, decrypt(byteArrayOf(),
                byteArrayOf()) + payloadString
        )

        // Both callbacks post to the main-thread handler, so dialog work runs on the UI thread
        // whatever thread ApiRequestTask reports on.
        ApiRequestTask(payloadString,object: ApiCallback{
            override fun onSuccess(data: String) {
                handler.post {
                    // The requester may be gone by now, so the host is chosen at delivery time;
                    // parseJson turns the body into the response given to isNeedUpdate.
                    val showActivity = resolveShowActivity(activity)
                    if (showActivity == null) {
                        Log.e(TAG, decrypt(byteArrayOf(),
                            byteArrayOf()))
                        return@post
                    }
                    Log.e(
                        TAG,
                        "${decrypt(byteArrayOf(),
                            byteArrayOf())}${showActivity.javaClass.simpleName}${decrypt(byteArrayOf(),
                            byteArrayOf())}${activity.javaClass.simpleName}"
                    )
                    isNeedUpdate(showActivity,parseJson(data))
                }
            }

            // A failure is only logged; nothing is retried until the next resume sends a new
            // request.
            override fun onFailure(errorMessage: String) {
                handler.post {
                    Log.e(TAG, "${decrypt(byteArrayOf(),
                        byteArrayOf())}$errorMessage")


                }
            }

        }).execute()
    }

}
