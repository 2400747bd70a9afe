/*
 * Carries SuspendRunner.runBlock across a suspension, keeping input, value and block between
 * calls; invokeSuspend puts the delivered value in input, flags label, and re-enters runBlock with null as its
 * middle argument.
 */
package app.coroutine;

import blocks.Block;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlockContinuation extends ContinuationImpl {

    public SuspendRunner helper;

    public Object input;

    public Object value;

    public Block block;

    public int label;

    public final SuspendRunner runner;

    public BlockContinuation(
        SuspendRunner $runner,
        Continuation $completion
    ) {
        super($completion);
        runner = $runner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The resumed value goes into input rather than a result field.
        input = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return SuspendRunner.runBlock(runner, null, this);
    }
}
