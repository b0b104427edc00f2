/*
 * Open-addressing hash set using linear probing over a power-of-two table. add inserts and grows
 * the table, and shiftKeys closes the gap a removal leaves in a probe chain. Callers share the
 * public fields directly.
 */
package io.reactivex.internal.util;

public final class ObjectHashSet {

    private static final int INT_PHI = 0x9E3779B9;

    public Object[] table;

    public int mask;

    public int size;

    public int threshold;

    public ObjectHashSet() {
        int c = 16;
        // Rounds c up to a power of two so mask can act as a modulus: 16 stays 16, giving mask 15
        // and threshold 12.
        c = 1 << 32 - Integer.numberOfLeadingZeros(c - 1);
        mask = c - 1;
        threshold = (int) (c * 0.75F);
        table = new Object[c];
    }

    public void add(Object key) {
        // A null key throws NullPointerException here; the multiply and xor-shift spread hash bits
        // before masking.
        int h = key.hashCode() * INT_PHI;
        int idx = (h ^ h >>> 16) & mask;

        Object curr = table[idx];
        if (curr == null) {
            table[idx] = key;
        } else {
            // An equal key already present leaves contents and size unchanged.
            if (curr.equals(key)) {
                return;
            }
            // linear probing for a free slot
            while (true) {
                idx = (idx + 1) & mask;
                curr = table[idx];

                if (curr == null) {
                    table[idx] = key;
                    break;
                } else {
                    if (curr.equals(key)) {
                        return;
                    }
                }
            }
        }
        ++size;
        // Doubles capacity once size reaches threshold: the 12th distinct key in 16 slots yields
        // 32 slots and threshold 24.
        if (size >= threshold) {
            final Object[] oldTable = table;
            int oldCapacity = oldTable.length;
            int newCapacity = oldCapacity << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];

            // Scans the old table downward until exactly size non-null entries are found,
            // reinserting each by linear probing under the new mask.
            for (int j = size, i = oldCapacity; j-- != 0; ) {
                while (true) {
                    if ((key = oldTable[--i]) != null) {
                        break;
                    }
                }

                h = key.hashCode() * INT_PHI;
                idx = (h ^ h >>> 16) & newMask;
                if (newTable[idx] != null) {
                    while (true) {
                        if ((newTable[(idx = idx + 1 & newMask)] == null)) break;
                    }
                }
                newTable[idx] = oldTable[i];
            }

            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75F);
            this.table = newTable;
        }
    }

    /**
     * Decrements size, then pulls later chain entries back into the freed slot until a null slot
     * ends the chain.
     */
    public void shiftKeys(int slot, int mask, Object[] keys) {
        size--;
        while (true) {
            int last = slot;
            slot = last + 1 & mask;
            Object curr;
            while (true) {
                curr = keys[slot];

                if (curr == null) {
                    keys[last] = null;
                    return;
                }

                int h = curr.hashCode() * INT_PHI;
                int pos = (h ^ h >>> 16) & mask;

                // Moves curr into the gap when its home pos lies outside (last, slot] taken
                // cyclically; otherwise the move would place it before its home, so probing
                // continues.
                if (last <= slot ? last >= pos || pos > slot : last >= pos && pos > slot) {
                    break;
                }

                slot = slot + 1 & mask;
            }

            keys[last] = curr;
        }

    }


}
