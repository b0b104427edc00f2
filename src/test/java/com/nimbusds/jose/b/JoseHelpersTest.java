/*
 * Robolectric tests that check helpers in this package by their results alone. They cover bytes
 * and bits expected in big-endian order, values appended to a StringBuilder, and Base64url text
 * compared with the JDK's encoders. They also cover a Play services TaskCompletionSource completed
 * from a Status, including what a second completion does.
 */
package com.nimbusds.jose.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.math.BigInteger;
import java.util.Base64;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoseHelpersTest {
    @Test
    public void bytesAndBitsArePackedBigEndian() throws Exception {
        // The most significant byte is expected first: 0x01020304 gives 1, 2, 3, 4.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, i.a(0x01020304));
        // -2 is 0xFFFFFFFE; Java bytes are signed, so 0xFF reads as -1 and 0xFE as -2.
        assertArrayEquals(new byte[] {-1, -1, -1, -2}, i.a(-2));
        // The bits of 1f, 0x3F800000, are expected in the high 32 bits and those of 2f,
        // 0x40000000, in the low 32.
        assertEquals(0x3F80000040000000L, n.make(1f, 2f));
        // 0f has all-zero bits, so only -1f's 0xBF800000 remains, in the low half; the L suffix
        // keeps the literal from being a negative int.
        assertEquals(0xBF800000L, n.make(0f, -1f));

        StringBuilder sb = new StringBuilder();
        i.appendElement(sb, null, null);
        i.appendElement(sb, 'c', null);
        i.appendElement(sb, 4, null);
        // The expected "nullc4<5>" shows that null and unmapped values are written as text and
        // that the mapper's result is used when one is given.
        i.appendElement(sb, 5, x -> "<" + x + ">");
        assertEquals("nullc4<5>", sb.toString());
    }

    @Test
    public void base64UrlEncodesWithoutPaddingAndDecodesBothAlphabets() {
        // A fixed seed makes the data the same on every run; lengths 0 to 70 cover empty input and
        // every length modulo 3, which decides how the last group is encoded.
        Random random = new Random(7);
        for (int length = 0; length <= 70; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            String encoded = c.a(data).toString();
            // The JDK's URL-safe encoder without padding is the reference.
            assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(data), encoded);
            assertArrayEquals(data, new a(encoded).a());
            // a PEM body: the standard alphabet with padding and line breaks
            String pem = Base64.getMimeEncoder(16, "\n".getBytes()).encodeToString(data);
            assertArrayEquals(data, new a(pem).a());
        }
        // AQAB decodes to the bytes 01 00 01, which read as an unsigned big-endian number give
        // 65537.
        assertEquals(BigInteger.valueOf(65537), new a("AQAB").b());
        // assertEquals calls expected.equals(actual), so these two lines check each direction of
        // equality on its own.
        assertEquals(new a("AQAB"), new c("AQAB"));
        assertFalse(new c("AQAB").equals(new a("AQAB")));
    }

    @Test
    public void aStatusSetsTheResultOrTheMatchingApiException() {
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        n.setResultOrApiException(Status.RESULT_SUCCESS, "done", ok);
        assertEquals("done", ok.getTask().getResult());
        // a source completes once: the try-variant ignores a second status, the plain one throws
        n.trySetResultOrApiException(Status.RESULT_TIMEOUT, "again", ok);
        assertEquals("done", ok.getTask().getResult());
        assertThrows(IllegalStateException.class, () -> n.setResultOrApiException(Status.RESULT_SUCCESS, "again", ok));

        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        // A timeout status carries no resolution, so a plain ApiException is expected, with the
        // status code kept.
        n.trySetResultOrApiException(Status.RESULT_TIMEOUT, "ignored", failed);
        ApiException error = (ApiException) failed.getTask().getException();
        assertEquals(CommonStatusCodes.TIMEOUT, error.getStatusCode());
        assertFalse(error instanceof ResolvableApiException);

        // FLAG_IMMUTABLE is set because recent Android versions require a mutability flag on a
        // PendingIntent.
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        TaskCompletionSource<String> resolvable = new TaskCompletionSource<>();
        // A status that carries a resolution is expected to give the resolvable kind of exception;
        // the null result is never used.
        n.setResultOrApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "sign in", resolution), null, resolvable);
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);
    }
}
