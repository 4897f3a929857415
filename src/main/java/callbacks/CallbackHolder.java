package callbacks;

import kotlin.jvm.functions.Function0;

/** Holds the callback a countdown or other one-shot event calls when it fires. */
public class CallbackHolder {
    public Function0<?> callback;
}
