package ads.signals

import serialization.JsonKey
import kotlin.jvm.JvmField

/**
 * information about the environment relative to the sdk
 */
data class SdkEnvironment(

    /**
     * whether this app is an instant app
     */
    @JsonKey("instant_app")
    @JvmField
    var isInstantApp: Boolean? = null,

    /**
     * whether the app is running in a privileged process
     */
    @JsonKey("is_privileged_process")
    @JvmField
    var isPrivilegedProcess: Boolean = false,
)
