/*
 * Holds one raw HashMap in a public mutable field and nothing else.
 */
package app.dialog;

import java.util.HashMap;

public final class ExtraMapHolder {
    public HashMap values;
}
