/*
 * Checks that LinkedArrayBuffer stores four values per array and links each full array to the next
 * through slot 4, with size counting only the values in the tail array.
 */
package io.reactivex.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkedArrayBufferTest {
    @Test
    public void addsLinkFourValuesPerArrayAndAWalkFromHeadReachesThemAll() {
        LinkedArrayBuffer buffer = new LinkedArrayBuffer();
        for (int i = 0; i < 10; i++) {
            buffer.add(i);
        }
        List<Object> seen = new ArrayList<>();
        int arrays = 0;
        // Slot 4 of each array holds the link to the next; the walk stops at the null link after
        // the tail.
        for (Object[] a = buffer.head; a != null; a = (Object[]) a[4]) {
            arrays++;
            // Only the tail is partly filled: its count is buffer.size, every earlier array holds
            // 4.
            int n = a == buffer.tail ? buffer.size : 4;
            for (int i = 0; i < n; i++) {
                seen.add(a[i]);
            }
        }
        // Ten values at four per array: 0..3, 4..7, then 8 and 9 in a third array, hence tail size
        // 2 and tail[2] empty.
        assertEquals(3, arrays);
        assertEquals(2, buffer.size);
        assertNull(buffer.tail[2]);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), seen);
    }
}
