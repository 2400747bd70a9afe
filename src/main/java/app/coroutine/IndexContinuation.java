/*
 * Carries runIndex across a suspension, keeping an int index between calls; invokeSuspend stores the delivered
 * value, flags label, then calls runIndex on the saved runner instance, not through a static
 * method.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexContinuation extends ContinuationImpl {

    public SuspendRunner helper;

    public Object result;

    public int index;

    public int label;

    public final SuspendRunner runner;

    public IndexContinuation(
        SuspendRunner $runner,
        Continuation $completion
    ) {
        super($completion);
        runner = $runner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return runner.runIndex(this);
    }
}
