/*
 * Nine public static int arrays of fixed values, holding one to twelve entries each. They are
 * ordinary mutable arrays, so writing an element changes it for every reader, and any code reading
 * them by index depends on the entry order.
 */
package app.theme;

public abstract class StyleableIds {

    public static final int[] ATTRS_A = {2130968649, 2130968650, 2130969951};
    public static final int[] ATTRS_B = {2130968651, 2130968652};
    public static final int[] ATTRS_C = {2130969065, 2130969066, 2130969067, 2130969068, 2130969069};
    public static final int[] ATTRS_D = {2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813};
    public static final int[] ATTRS_E = {2130969256};
    public static final int[] ATTRS_F = {2130969370, 2130969371, 2130969372, 2130969373};
    public static final int[] ATTRS_G = {2130969825};
    public static final int[] ATTRS_H = {2130968895, 2130968896, 2130968907, 2130968908};
    public static final int[] ATTRS_I = {2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193,
            2130970194, 2130970195, 2130970196, 2130970197, 2130970198};
}
