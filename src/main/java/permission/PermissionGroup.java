/*
 * Each constant pairs a storage key and a label string resource with the Android permissions it
 * covers, in the order its varargs list them. Keys can repeat: Phone_V8 and Phone_V9 both use
 * "phone" and the same label but hold different permission lists.
 */
package permission;

import you.drama.shorts.R;

/**
 * The runtime permission groups the request screen knows: the permissions each holds, the key its
 * "don't ask again" flag is stored under, and the label the guide shows.
 */
public enum PermissionGroup {
    Calendar("calendar", R.string.permission_group_calendar,
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"),
    Camera("camera", R.string.permission_group_camera, "android.permission.CAMERA"),
    Contacts("contacts", R.string.permission_group_contacts,
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"),
    Location("location", R.string.permission_group_location,
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
    Microphone("microphone", R.string.permission_group_microphone, "android.permission.RECORD_AUDIO"),
    Message("message", R.string.permission_group_message,
            "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"),
    Storage("storage", R.string.permission_group_storage,
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
    /**
     * Lists READ_CALL_LOG, WRITE_CALL_LOG and PROCESS_OUTGOING_CALLS, which Phone_V9 leaves out
     * and CallLog_V9 holds under its own key.
     */
    Phone_V8("phone", R.string.permission_group_phone,
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL",
            "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"),
    /**
     * Shares key and label with Phone_V8, so anything stored under "phone" applies to both; it
     * adds ANSWER_PHONE_CALLS and READ_PHONE_NUMBERS.
     */
    Phone_V9("phone", R.string.permission_group_phone,
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
            "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS"),
    CallLog_V9("call_log", R.string.permission_group_call_log,
            "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
            "android.permission.PROCESS_OUTGOING_CALLS"),
    Notification("notification", R.string.permission_group_notification, "android.permission.POST_NOTIFICATIONS"),
    Media("media", R.string.permission_group_media,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO");

    /**
     * Not unique across constants, since both phone groups use "phone", so a lookup by key can
     * match two constants.
     */
    public final String key;
    public final int labelResId;
    /**
     * Stored as passed, not copied; every constant lists at least one permission.
     */
    public final String[] permissions;

    PermissionGroup(String key, int labelResId, String... permissions) {
        this.key = key;
        this.labelResId = labelResId;
        this.permissions = permissions;
    }
}
