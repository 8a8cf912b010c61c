package app.immutable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Set of two or more elements, found through an open-addressing hash table.
 */
public final class RegularImmutableSet extends ImmutableSet {

    /* The table has a single empty slot, so every lookup misses. */
    public static final RegularImmutableSet EMPTY =
        new RegularImmutableSet(EMPTY_ARRAY, 0, new Object[1], 0, 0);

    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(Object target) {
        if (target == null) {
            return false;
        }
        // Probes from the smeared hash until the element or an empty slot is found,
        // the same walk construct() used to place it.
        for (int i = Hashing.smear(target.hashCode());; i++) {
            Object candidate = table[i & mask];
            if (candidate == null) {
                return false;
            } else if (candidate.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int next = 0;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public Object next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                return elements[next++];
            }
        };
    }

    @Override
    public int size() {
        return size;
    }

    /* The sum of the element hashes, computed while the table was built. */
    @Override
    public int hashCode() {
        return hashCode;
    }
}
