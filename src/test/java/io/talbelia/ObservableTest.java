package io.talbelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.talbelia.android.schedulers.AndroidSchedulers;
import io.talbelia.schedulers.Schedulers;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operator chain of the PixelCopy screenshot, with plain values in place of bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class ObservableTest {
    private final AtomicBoolean innerDisposed = new AtomicBoolean();

    private Observable<String> chain(String failOn) {
        return Observable.<String>create(emitter -> {
                    emitter.onNext("a");
                    emitter.onNext("b");
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    if (s.equals(failOn)) {
                        throw new Exception("map failed on " + s);
                    }
                    return s + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other");
                })
                .observeOn(Schedulers.IO)
                // the inner source emits later from its own thread, as the PixelCopy handler does
                .flatMap(s -> Observable.<String>create(emitter -> new Thread(() -> {
                    emitter.onNext(s + "!");
                    if (s.startsWith("b")) {
                        innerDisposed.set(emitter.isDisposed());
                    }
                }).start()))
                .filter(s -> !s.startsWith("a"));
    }

    /** Runs blockingFirst off the main thread while the main looper is idled, as the SDK's pool does. */
    private String blockingFirst(Observable<String> observable) throws Exception {
        CompletableFuture<String> result = CompletableFuture.supplyAsync(observable::blockingFirst);
        long deadline = System.currentTimeMillis() + 5000;
        while (!result.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void firstItemPassesEveryStepAndTheRestIsDisposed() throws Exception {
        assertEquals("b@main!", blockingFirst(chain(null)));
        // the inner thread records right after its onNext returns
        for (int i = 0; i < 100 && !innerDisposed.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(innerDisposed.get());
    }

    @Test
    public void anErrorInAStepReachesTheBlockingCaller() throws Exception {
        try {
            blockingFirst(chain("a"));
        } catch (ExecutionException e) {
            assertEquals("java.lang.Exception: map failed on a", e.getCause().getMessage());
            return;
        }
        throw new AssertionError("no error");
    }
}
