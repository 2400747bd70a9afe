/*
 * Drives each suspend method of SuspendRunner by hand, using a step that parks the continuation of
 * every odd Integer in a list and answers anything else at once with "now " plus the input. resume
 * takes the oldest parked continuation and resumes it, so resumptions follow the order in which
 * blocks suspended. The caller continuation stores whatever reaches it in done. done starts as
 * "none", so a test can tell that nothing has completed yet. JUnit builds a fresh instance for
 * each test, which gives every test new blocks 1, 2 and 3 and an empty runner state.
 */
package app.coroutine;

import static kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED;
import static org.junit.Assert.*;

import blocks.Block;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.*;
import org.junit.Test;
import steps.Step;

public class SuspendRunnerTest {

    final Object SUSPENDED = getCOROUTINE_SUSPENDED();
    final List<Continuation<Object>> pending = new ArrayList<>();
    Object done = "none";
    final Continuation<Object> caller = new Continuation<>() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object r) { done = r; }
    };
    // Suspends on odd numbers, answers at once otherwise.
    final Step step = new Step((in, k) -> {
        if (!(in instanceof Integer n && n % 2 != 0)) return "now " + in;
        pending.add(k);
        return SUSPENDED;
    });
    final SuspendRunner runner = new SuspendRunner(step, new jobs.Job(List.of(new Block(1), new Block(2), new Block(3))));

    void resume(Object v) { pending.remove(0).resumeWith(v); }

    @Test public void execute() {
        assertEquals("now 2", step.execute(2, caller));
        assertSame(SUSPENDED, step.execute(1, caller));
        resume("late");
        assertEquals("late", done);
    }

    @Test public void runBlock() {
        Block block = new Block(5);
        assertSame(SUSPENDED, SuspendRunner.runBlock(runner, block, caller));
        resume("five");
        assertEquals("five", block.value);
        assertEquals("five", done);
    }

    @Test public void runIndex() {
        assertSame(SUSPENDED, runner.runIndex(caller));
        resume("one");
        // Block 2 is answered at once, but block 3 suspends again, so the caller has not been
        // reached yet.
        assertEquals("none", done);
        resume("three");
        // runIndex completes with the block count, not with a block value.
        assertEquals(3, done);
    }

    @Test public void runJob() {
        assertSame(SUSPENDED, SuspendRunner.runJob(runner, caller));
        resume("one");
        resume("three");
        assertEquals(List.of("one", "now 2", "three"), done);
    }

    @Test public void runStateKeepsFirstResultUnlessForced() {
        assertSame(SUSPENDED, SuspendRunner.runState(runner, false, caller));
        resume("a");
        resume("b");
        assertEquals(List.of("a", "now 2", "b"), done);
        assertSame(done, runner.state.value);
        // The second run sees Strings ("a" becomes "now a"), so nothing suspends. Its new list is
        // dropped because the state is set and force is false.
        assertSame(done, SuspendRunner.runState(runner, false, caller));
    }

    @Test public void forceIsReadBackOnResumption() {
        runner.state.value = "old";
        // The true value is saved in the continuation and read back after both resumptions, so
        // "old" is replaced.
        SuspendRunner.runState(runner, true, caller);
        resume("a");
        resume("b");
        assertEquals(List.of("a", "now 2", "b"), runner.state.value);
    }

    @Test public void failureOnResumptionReachesCaller() {
        SuspendRunner.runState(runner, false, caller);
        resume(ResultKt.createFailure(new IllegalStateException()));
        assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(done));
        // The failure stops the run before runState stores anything, so the state stays unset.
        assertNull(runner.state.value);
    }
}
