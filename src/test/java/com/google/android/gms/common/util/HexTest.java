/*
 * Checks Hex in two roles: as an uppercase hex encoder, and as a task continuation that turns a
 * successful InstanceIdResult into its token and passes a failed task's exception on unchanged.
 * Continuations added without an executor run on the main thread, and Robolectric's main looper is
 * paused, so idling it is what lets both tasks finish before their results are read.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexTest {
    @Test
    public void encodesBytesAsUppercaseHexPairs() {
        // Each byte gives two digits, read unsigned: -1 gives FF, 0x80 gives 80, and zero keeps
        // its leading digit as 00.
        assertEquals("3AFF007F80", Hex.bytesToStringUppercase(new byte[] {0x3A, -1, 0, 0x7F, (byte) 0x80}));
        assertEquals("", Hex.bytesToStringUppercase(new byte[0]));
    }

    @Test
    public void asAContinuationItTurnsAnInstanceIdResultIntoItsTokenAndPassesFailuresOn() {
        InstanceIdResult result = () -> "token-1";
        Task<Object> token = Tasks.forResult(result).continueWith(Hex.INSTANCE);
        IllegalStateException failure = new IllegalStateException("no id");
        Task<Object> failed = Tasks.<InstanceIdResult>forException(failure).continueWith(Hex.SHARED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-1", token.getResult());
        assertSame(failure, failed.getException());
        // Each get on DEFAULT yields a different object.
        assertNotSame(Hex.DEFAULT.get(), Hex.DEFAULT.get());
    }
}
