package app.dispatch5;

import evaluation.Allowed;
import evaluation.Blocked;
import evaluation.EvaluationResult;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import listeners.StateListener;

public final class ConditionalPublisher implements StateListener {
    public final ConditionCheck filter;
    public final ProducerScope consumer;

    public ConditionalPublisher(ConditionCheck filter, ProducerScope consumer) {
        this.filter = filter;
        this.consumer = consumer;
    }

    /**
     * getReason is read only for blocked values, and unblocked ones share the Allowed singleton.
     * The consumer is the producer scope whose channel gets the result.
     */
    public final void accept(Object obj) {
        ConditionCheck filter = this.filter;
        EvaluationResult evaluationResult = filter.isBlocked(obj)
                ? new Blocked(filter.getReason())
                : Allowed.INSTANCE;
        SendChannel collector = (SendChannel) this.consumer;
        collector.offer(evaluationResult);
    }

    /** The tracker's listener role: each new state is published. */
    @Override
    public void onStateChanged(Object state) {
        accept(state);
    }
}
