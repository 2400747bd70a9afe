/*
 * Carries SuspendRunner.runState across a suspension, keeping input, state and a force flag; invokeSuspend
 * puts the delivered value in input, flags label, and re-enters runState.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {

    public SuspendRunner helper;

    public Object input;

    public StateHolder state;

    public boolean force;

    public int label;

    public final SuspendRunner runner;

    public StateContinuation(
        SuspendRunner $runner,
        Continuation $completion
    ) {
        super($completion);
        runner = $runner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        input = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        // Every resumption passes false for runState's boolean argument, whatever the force field
        // holds.
        return SuspendRunner.runState(runner, false, this);
    }
}
