/*
 * Carries runIndex across a suspension, keeping an int index between calls; k stores the delivered
 * value, flags label, then calls runIndex on the saved runner instance, not through a static
 * method.
 */
package app.coroutine;

public final class IndexContinuation extends V2.c_2 {

    public SuspendRunner helper;

    public Object result;

    public int index;

    public int label;

    public final SuspendRunner runner;

    public IndexContinuation(
        SuspendRunner $runner,
        V2.c_2 $completion
    ) {
        super($completion);
        runner = $runner;
    }

    @Override
    public final Object k(Object $result) {
        result = $result;
        // The sign bit marks this call as a resumption of the suspended call.
        label |= Integer.MIN_VALUE;
        return runner.runIndex(this);
    }
}
