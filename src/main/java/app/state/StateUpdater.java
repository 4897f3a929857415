/*
 * Keeps a shared StateBox either idle or holding a StatusResult, and on activation also sets a
 * live boolean source to true.
 */
package app.state;

import app.status.StatusResult;

import app.observable.ValueSource;
import app.observable.MutableState;

import app.store.StateBox;
import app.common.BaseStateTask;

public final class StateUpdater extends BaseStateTask {

    public final ValueSource liveValue;
    public final StateBox holder;

    public StateUpdater(ValueSource liveValue, StateBox holder) {
        this.liveValue = liveValue;
        this.holder = holder;
    }

    @Override
    public final void reset() {
        holder.value = IdleState.INSTANCE;
    }

    @Override
    public final void activate() {
        // Casting to MutableState throws ClassCastException for read-only sources, before the box
        // is touched.
        Boolean newValue = Boolean.TRUE;
        ((MutableState) liveValue).setValue(newValue);

        StatusResult newState = new StatusResult(true, 9);
        holder.value = newState;
    }
}
