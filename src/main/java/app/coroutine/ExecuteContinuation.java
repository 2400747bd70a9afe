/*
 * Holds what a suspended Step.execute call needs to carry on: invokeSuspend stores the value delivered on
 * resumption, sets the label's sign bit, then calls execute again on the saved step with this
 * object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import steps.Step;

public final class ExecuteContinuation extends ContinuationImpl {

    /**
     * Latest value handed in through invokeSuspend, kept here so execute can read it after re-entry.
     */
    public Object result;

    public int label;

    public final Step step;

    public ExecuteContinuation(
        Step $step,
        Continuation $completion
    ) {
        super($completion);
        step = $step;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return step.execute(null, this);
    }
}
