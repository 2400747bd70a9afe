// Doubles three blocks; odd ones suspend and resume from another thread.
import app.coroutine.SuspendRunner;
import blocks.Block;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import steps.Step;

public class Example {
    public static void main(String[] args) throws InterruptedException {
        // Even inputs are doubled at once. Odd inputs return the suspended marker, and a new
        // thread later resumes the continuation with the doubled value, so blocks 1 and 3 suspend
        // and block 2 does not.
        Step step = new Step((in, k) -> {
            int n = (Integer) in;
            if (n % 2 == 0) return n * 2;
            new Thread(() -> k.resumeWith(n * 2)).start();
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        });
        SuspendRunner runner = new SuspendRunner(step, new jobs.Job(List.of(new Block(1), new Block(2), new Block(3))));
        // The completion can run on a resuming thread rather than on main, so main waits on this
        // latch before it reads the state.
        CountDownLatch done = new CountDownLatch(1);
        // Block 1 suspends, so this call returns the suspended marker, and the result arrives only
        // through resumeWith.
        SuspendRunner.runState(runner, false, new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object v) {
                System.out.println("completion: " + v);
                done.countDown();
            }
        });
        done.await();
        System.out.println("runner.state.value: " + runner.state.value);
    }
}
