/* Runs a job's blocks through a step; each method is a state machine on its own continuation. */
package app.coroutine;

import static kotlin.ResultKt.throwOnFailure;
import static kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED;

import blocks.Block;
import kotlin.coroutines.Continuation;
import steps.Step;

public class SuspendRunner {

    /**
     * This is Kotlin's coroutine-suspended marker, fetched once. Each method compares results to
     * it by identity and passes it up unchanged, so every caller unwinds.
     */
    private static final Object SUSPENDED = getCOROUTINE_SUSPENDED();

    /**
     * Only runState writes this, and null means that no run has stored a result yet.
     */
    public final StateHolder state = new StateHolder();

    private final Step step;

    private final jobs.Job job;

    public SuspendRunner(Step step, jobs.Job job) {
        this.step = step;
        this.job = job;
    }

    /**
     * Runs one block through the step and writes the result into the block's value. On a first
     * call it saves the block in a new BlockContinuation that wraps the caller. If the step
     * suspends, the block stays unchanged until it is resumed.
     */
    public static Object runBlock(SuspendRunner r, Block block, Continuation $completion) {
        BlockContinuation c;
        Object v;
        // A BlockContinuation with a negative label marks a resumption. The sign bit is cleared, a
        // failed input is rethrown, and the block saved on the first call replaces the argument.
        if ($completion instanceof BlockContinuation b && b.label < 0) {
            (c = b).label -= Integer.MIN_VALUE;
            throwOnFailure(v = c.input);
            block = c.block;
        } else {
            c = new BlockContinuation(r, $completion);
            c.helper = r;
            c.block = block;
            c.value = block.value;
            c.label = 1;
            if ((v = r.step.execute(block.value, c)) == SUSPENDED) return v;
        }
        return block.value = v;
    }

    /**
     * Runs the blocks in list order, with one IndexContinuation carrying the position across
     * suspensions.
     */
    public Object runIndex(Continuation $completion) {
        IndexContinuation c;
        int i = 0;
        if ($completion instanceof IndexContinuation b && b.label < 0) {
            (c = b).label -= Integer.MIN_VALUE;
            throwOnFailure(c.result);
            // Resumption restarts after the block that suspended. For blocks 1, 2, 3, a suspension
            // in block 1 saves index 0, and the loop resumes at 1.
            i = c.index + 1;
        } else c = new IndexContinuation(this, $completion);
        for (c.helper = this, c.label = 1; i < job.blocks.size(); i++) {
            c.index = i;
            // The loop stops at the first block that suspends, and later blocks run only after
            // that block is resumed.
            if (runBlock(this, job.blocks.get(i), c) == SUSPENDED) return SUSPENDED;
        }
        // The result is the block count, not the values: 3 for three blocks.
        return job.blocks.size();
    }

    /**
     * Wraps runIndex, discards its count, and returns the runner's job once every block has run.
     */
    public static Object runHelper(SuspendRunner r, Continuation $completion) {
        if ($completion instanceof HelperContinuation b && b.label < 0) {
            b.label -= Integer.MIN_VALUE;
            throwOnFailure(b.result);
            return b.job;
        }
        HelperContinuation c = new HelperContinuation(r, $completion);
        c.helper = r;
        c.job = r.job;
        c.label = 1;
        return r.runIndex(c) == SUSPENDED ? SUSPENDED : c.job;
    }

    /**
     * Runs all blocks through runHelper, then collects the block values in order. For blocks 1, 2,
     * 3 doubled by the step, this gives [2, 4, 6].
     */
    public static Object runJob(SuspendRunner r, Continuation $completion) {
        JobContinuation c;
        if ($completion instanceof JobContinuation b && b.label < 0) {
            (c = b).label -= Integer.MIN_VALUE;
            throwOnFailure(c.result);
        } else {
            c = new JobContinuation(r, $completion);
            c.helper = r;
            c.job = r.job;
            c.label = 1;
            if (runHelper(r, c) == SUSPENDED) return SUSPENDED;
        }
        return c.job.blocks.stream().map(b -> b.value).toList();
    }

    /**
     * Stores the job's value list in the runner's state unless a value is already stored and force
     * is false, then returns whatever the state holds.
     */
    public static Object runState(SuspendRunner r, boolean force, Continuation $completion) {
        StateContinuation c;
        Object v;
        if ($completion instanceof StateContinuation b && b.label < 0) {
            (c = b).label -= Integer.MIN_VALUE;
            throwOnFailure(v = c.input);
            // force is read back from the continuation, so the caller's first choice still applies
            // after a suspension.
            force = c.force;
        } else {
            c = new StateContinuation(r, $completion);
            c.helper = r;
            c.state = r.state;
            c.force = force;
            c.label = 1;
            if ((v = runJob(r, c)) == SUSPENDED) return v;
        }
        if (force || c.state.value == null) c.state.value = v;
        return c.state.value;
    }
}
