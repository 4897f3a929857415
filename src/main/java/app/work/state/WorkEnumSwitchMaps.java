/*
 * Holds four lookup tables, one for each of four work-related enums. Each table is indexed by a
 * constant's ordinal and gives a case number that starts at 1. The static initializer builds each
 * table at class load.
 */
package app.work.state;

import work.BackoffMode;
import work.NetworkRequirement;
import work.QuotaPolicy;
import work.WorkState;

/**
 * Ordinal lookup tables used by switches over the work state, backoff mode,
 * network requirement and quota policy enums.
 */
public abstract class WorkEnumSwitchMaps {
    /**
     * Tables 0 to 3 belong to WorkState, BackoffMode, NetworkRequirement and QuotaPolicy, in that
     * order.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Each array is sized by values().length, so every ordinal has a slot, and any slot not
        // set here stays 0.
        int[] stateMap = new int[WorkState.values().length];
        try {
            // Ordinal n is mapped to n + 1 here; for example, ordinal 2 gives 3.
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = stateMap;

        // Ordinals 0 and 1 map to 1 and 2.
        int[] backoffMap = new int[BackoffMode.values().length];
        try {
            backoffMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            backoffMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = backoffMap;

        // Ordinals 0 to 4 map to 1 to 5.
        int[] networkMap = new int[NetworkRequirement.values().length];
        try {
            networkMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = networkMap;

        // Ordinals 0 and 1 map to 1 and 2.
        int[] quotaMap = new int[QuotaPolicy.values().length];
        try {
            quotaMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            quotaMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = quotaMap;
    }
}
