/*
 * Carries SuspendRunner.runHelper across a suspension; each invokeSuspend call stores the delivered value in
 * result, flags label, and re-enters runHelper with the runner given at construction and this
 * object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HelperContinuation extends ContinuationImpl {

    public SuspendRunner helper;

    public Object result;

    public jobs.Job job;

    public int label;

    public final SuspendRunner runner;

    public HelperContinuation(
        SuspendRunner $runner,
        Continuation $completion
    ) {
        super($completion);
        // The runner is fixed at construction, so every resumption goes back into the same
        // SuspendRunner.
        runner = $runner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return SuspendRunner.runHelper(runner, this);
    }
}
