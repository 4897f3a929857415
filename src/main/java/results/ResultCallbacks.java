package results;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The two outcomes of a lookup: a value was found (onValue) or there was none (onEmpty). */
public class ResultCallbacks {
    public final Function1<Object, Object> onValue;
    public final Function0<Object> onEmpty;

    public ResultCallbacks(Function1<Object, Object> onValue, Function0<Object> onEmpty) {
        this.onValue = onValue;
        this.onEmpty = onEmpty;
    }
}
