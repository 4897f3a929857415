package app.dispatch5;

import evaluation.Allowed;
import evaluation.Blocked;
import evaluation.EvaluationResult;
import streams.ResultChannel;
import streams.ResultConsumer;

public final class ConditionalPublisher {
    public final ConditionCheck filter;
    public final ResultConsumer consumer;

    public ConditionalPublisher(ConditionCheck filter, ResultConsumer consumer) {
        this.filter = filter;
        this.consumer = consumer;
    }

    /**
     * getReason is read only for blocked values, and unblocked ones share the Allowed singleton.
     * The consumer must be a ResultChannel or the cast throws.
     */
    public final void accept(Object obj) {
        ConditionCheck filter = this.filter;
        EvaluationResult evaluationResult = filter.isBlocked(obj)
                ? new Blocked(filter.getReason())
                : Allowed.INSTANCE;
        ResultChannel collector = (ResultChannel) this.consumer;
        collector.offer(evaluationResult);
    }
}
