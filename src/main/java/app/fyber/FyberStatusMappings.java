/*
 * Builds two lookup tables from the ordinals of the Fyber SDK's FyberInitStatus and
 * InneractiveErrorCode enums to fixed case numbers starting at 1. Each entry is set inside its own
 * try, so if a constant is missing from the SDK at run time, the NoSuchFieldError leaves that slot
 * at 0 and the other entries are still filled. Each table is sized by values().length, so every
 * ordinal is a valid index. Constants that are not listed stay 0, which matches none of the
 * numbered cases.
 */
package app.fyber;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public abstract class FyberStatusMappings {
    /**
     * Indexed by FyberInitStatus ordinal: SUCCESSFULLY maps to 1, FAILED_NO_KITS_DETECTED to 2,
     * FAILED to 3 and INVALID_APP_ID to 4.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by InneractiveErrorCode ordinal, with values 1 to 19 in the listed order; for
     * example, NO_FILL maps to 3 and LOAD_TIMEOUT to 8.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Switch table for FyberInitStatus ordinals
        int[] initStatusMapping = new int[OnFyberMarketplaceInitializedListener.FyberInitStatus.values().length];
        try {
            // The slot is chosen by ordinal, so if SUCCESSFULLY had ordinal 2,
            // initStatusMapping[2] would become 1.
            initStatusMapping[OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            initStatusMapping[OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED_NO_KITS_DETECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            initStatusMapping[OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            initStatusMapping[OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is set; as a static final it is assigned once, during
        // class initialization.
        $EnumSwitchMapping$0 = initStatusMapping;
        // Switch table for InneractiveErrorCode ordinals
        int[] errorCodeMapping = new int[InneractiveErrorCode.values().length];
        try {
            errorCodeMapping[InneractiveErrorCode.CONNECTION_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.CONNECTION_TIMEOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.NO_FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SERVER_INVALID_RESPONSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SERVER_INTERNAL_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SDK_INTERNAL_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.UNSPECIFIED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.LOAD_TIMEOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.INVALID_INPUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SPOT_DISABLED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.UNSUPPORTED_SPOT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.IN_FLIGHT_TIMEOUT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SDK_NOT_INITIALIZED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.NON_SECURE_CONTENT_DETECTED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.ERROR_CONFIGURATION_MISMATCH.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.NATIVE_ADS_NOT_SUPPORTED_FOR_OS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.ERROR_CONFIGURATION_NO_SUCH_SPOT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMapping[InneractiveErrorCode.ERROR_CODE_NATIVE_VIDEO_NOT_SUPPORTED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // Like the first table, it is assigned once and only after all 19 entries have been tried.
        $EnumSwitchMapping$1 = errorCodeMapping;
    }
}
