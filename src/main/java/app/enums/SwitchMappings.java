/*
 * Builds, once at class load, a table from enum ordinals to switch branch numbers, which a switch
 * reads by ordinal. Branch numbers start at 1, so a slot left at 0 means the ordinal has no case.
 */
package app.enums;

import base.EnumOrdinals;

public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps each enum ordinal to its switch branch index.
    static {
        // Sized to however many values EnumOrdinals.values(9) returns; the nine stores below need
        // at least nine slots, or class initialization fails with an index error.
        int[] mapping = new int[EnumOrdinals.values(9).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 6 maps to branch 3, ahead of ordinals 2 to 5, which take branches 4 to 7.
            mapping[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
