/*
 * Holds what a suspended Step.execute call needs to carry on: k stores the value delivered on
 * resumption, sets the label's sign bit, then calls execute again on the saved step with this
 * object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import steps.Step;

public final class ExecuteContinuation extends V2.c_2 {

    /**
     * Latest value handed in through k, kept here so execute can read it after re-entry.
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
    public final Object k(Object $result) {
        result = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return step.execute(null, this);
    }
}
