/*
 * Carries SuspendRunner.runBlock across a suspension, keeping input, value and block between
 * calls; k puts the delivered value in input, flags label, and re-enters runBlock with null as its
 * middle argument.
 */
package app.coroutine;

import blocks.Block;

public final class BlockContinuation extends V2.c_2 {

    public SuspendRunner helper;

    public Object input;

    public Object value;

    public Block block;

    public int label;

    public final SuspendRunner runner;

    public BlockContinuation(
        SuspendRunner $runner,
        V2.c_2 $completion
    ) {
        super($completion);
        runner = $runner;
    }

    @Override
    public final Object k(Object $result) {
        // The resumed value goes into input rather than a result field.
        input = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return SuspendRunner.runBlock(runner, null, this);
    }
}
