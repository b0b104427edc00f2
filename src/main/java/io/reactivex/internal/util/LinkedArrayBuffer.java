package io.reactivex.internal.util;

/**
 * A not thread-safe linked array buffer.
 */
public final class LinkedArrayBuffer {

    /** The head of the buffer. */
    public final Object[] head;

    /** The tail of the buffer. */
    public Object[] tail;

    /** The number of items in the tail. */
    public int size;

    public LinkedArrayBuffer() {
        // Five slots per array: four values plus one link to the next array. For example, ten adds
        // fill three arrays, and the last one holds two.
        this.head = new Object[5];
        this.tail = head;
    }

    /**
     * Add the next value of the buffer.
     *
     * @param value The value.
     */
    public void add(Object value) {
        int s = size;

        // each array holds four values; its last slot links to the next array
        if (s == 4) {
            Object[] next = new Object[5];
            // The new array is linked before tail moves, so a walk from head reaches every array.
            tail[4] = next;
            tail = next;
            s = 0;
        }

        tail[s] = value;
        size = s + 1;
    }
}
