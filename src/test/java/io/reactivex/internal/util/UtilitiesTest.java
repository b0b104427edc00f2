/*
 * Exercises utilities directly through their package-visible fields: AtomicThrowable collecting
 * errors until it is terminated, ObjectHashSet growing and removing keys by shifting, and
 * notifications' text and equality. The helper slotOf repeats the set's probing so the test can
 * find a key's slot and remove it through shiftKeys.
 */
package io.reactivex.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.CompositeException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void atomicThrowableCombinesErrorsUntilTerminated() {
        AtomicThrowable errors = new AtomicThrowable();
        IllegalStateException first = new IllegalStateException("a");
        RuntimeException second = new RuntimeException("b");
        Error third = new Error("c");

        // The first error is stored as it is, with no wrapping, as the assertSame below shows.
        assertTrue(errors.addThrowable(first));
        assertSame(first, errors.get());
        // From the second error on, the errors are held in a CompositeException; adding a third
        // extends it rather than nesting the previous composite.
        assertTrue(errors.addThrowable(second));
        assertTrue(errors.addThrowable(third));
        // nested composites are flattened, in the order the errors came
        assertEquals(List.of(first, second, third), ((CompositeException) errors.get()).getExceptions());

        // terminate returns the errors gathered so far and leaves the TERMINATED marker in place.
        Throwable last = errors.terminate();
        assertEquals(List.of(first, second, third), ((CompositeException) last).getExceptions());
        // Once terminated, addThrowable refuses new errors and returns false.
        assertFalse(errors.addThrowable(new RuntimeException("late")));
        // A second terminate returns the marker itself, with its fixed message and an empty stack
        // trace.
        assertSame(ExceptionHelper.TERMINATED, errors.terminate());
        assertEquals("No further exceptions", ExceptionHelper.TERMINATED.getMessage());
        assertEquals(0, ExceptionHelper.TERMINATED.getStackTrace().length);
    }

    @Test
    public void objectHashSetAddsGrowsAndRemovesKeepingTheRestFindable() {
        ObjectHashSet set = new ObjectHashSet();
        for (int i = 0; i < 20; i++) {
            set.add("k" + i);
            // Adding each key twice leaves size at 20, so a duplicate add does not count.
            set.add("k" + i);
        }
        assertEquals(20, set.size);
        // 12 keys fill 16 slots to three quarters, so the table has doubled once: 32 slots
        assertEquals(32, set.table.length);
        // mask is table length minus one; 20 keys in 32 slots is 0.625 full, under three quarters,
        // so there is no second doubling, which would come at 24 keys.
        assertEquals(31, set.mask);
        for (int i = 0; i < 20; i++) {
            assertTrue(contains(set, "k" + i));
        }

        for (int i = 0; i < 20; i += 2) {
            // shiftKeys empties the given slot and moves later keys of the same probe run back, so
            // keys placed after a collision stay reachable.
            set.shiftKeys(slotOf(set, "k" + i), set.mask, set.table);
        }
        assertEquals(10, set.size);
        for (int i = 0; i < 20; i++) {
            assertEquals("k" + i, i % 2 == 1, contains(set, "k" + i));
        }
        // Ten removals leave ten keys in the table, matching size, and every odd key is still
        // found above.
        assertEquals(10, Arrays.stream(set.table).filter(k -> k != null).count());
    }

    @Test
    public void notificationsPrintTheirKindAndCompareByContent() {
        RuntimeException error = new RuntimeException("x");
        assertEquals("NotificationLite.Complete", CompleteSignal.COMPLETE.toString());
        assertEquals("NotificationLite.Disposable[null]", new DisposableNotification().toString());
        assertEquals("NotificationLite.Error[java.lang.RuntimeException: x]", new ErrorNotification(error).toString());
        // Equal when they wrap the same error instance or both wrap null.
        assertEquals(new ErrorNotification(error), new ErrorNotification(error));
        assertEquals(new ErrorNotification(null), new ErrorNotification(null));
        // Two RuntimeExceptions with the same message are not equal, so equality follows the
        // wrapped error's own equals.
        assertNotEquals(new ErrorNotification(error), new ErrorNotification(new RuntimeException("x")));
        assertNotEquals(new ErrorNotification(error), CompleteSignal.COMPLETE);
    }

    /** Probes from the key's home slot as the set places it; -1 when absent. */
    private static int slotOf(ObjectHashSet set, Object key) {
        // Scrambles the hash with the multiplier before folding the high 16 bits into the low
        // ones, as the set does to pick a home slot.
        int h = key.hashCode() * 0x9E3779B9;
        // Linear probing: steps one slot at a time, wrapping through the mask, and stops at the
        // first empty slot, which means the key is absent.
        for (int idx = (h ^ h >>> 16) & set.mask; set.table[idx] != null; idx = (idx + 1) & set.mask) {
            if (set.table[idx].equals(key)) {
                return idx;
            }
        }
        return -1;
    }

    private static boolean contains(ObjectHashSet set, Object key) {
        return slotOf(set, key) >= 0;
    }
}
