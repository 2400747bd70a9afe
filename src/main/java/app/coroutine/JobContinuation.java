/*
 * Carries SuspendRunner.runJob across a suspension; invokeSuspend stores the delivered value in result, flags
 * label, and re-enters runJob with the saved runner and this object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JobContinuation extends ContinuationImpl {

    public SuspendRunner helper;

    public Object result;

    /**
     * Kept across the suspension together with helper, so runJob can use both after re-entry.
     */
    public jobs.Job job;

    public int label;

    public final SuspendRunner runner;

    public JobContinuation(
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
        return SuspendRunner.runJob(runner, this);
    }
}
