/* A step: runs the caller's suspending action on an input, across suspensions. */
package steps;

import app.coroutine.ExecuteContinuation;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class Step {

    /**
     * The action receives the input and a continuation, and returns either a result or the
     * suspended marker. When it suspends, it must later resume that continuation itself.
     */
    private final Function2<Object, Continuation<Object>, Object> action;

    public Step(Function2<Object, Continuation<Object>, Object> action) {
        this.action = action;
    }

    /**
     * A resumed ExecuteContinuation has its sign bit cleared, rethrows a failure, and returns the
     * stored result. Otherwise the caller is wrapped in a new continuation, and the action's
     * return value passes straight through.
     */
    public Object execute(Object input, Continuation $completion) {
        if ($completion instanceof ExecuteContinuation c && c.label < 0) {
            c.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(c.result);
            return c.result;
        }
        ExecuteContinuation c = new ExecuteContinuation(this, $completion);
        c.label = 1;
        return action.invoke(input, c);
    }
}
