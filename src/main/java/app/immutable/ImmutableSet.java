package app.immutable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Immutable set that rejects {@code null} elements.
 */
public abstract class ImmutableSet extends ImmutableCollection implements
    Set {

    public static final int ZERO = 0;

    /**
     * Builds a set from the first {@code n} elements, dropping duplicates.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        switch (n) {
        case ZERO:
            return RegularImmutableSet.EMPTY;
        case 1:
            Object first = elements[0];
            Objects.requireNonNull(first);
            return new SingletonImmutableSet(first);
        default:
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashCode = 0;
            int uniques = 0;
            for (int i = 0; i < n; i++) {
                Object element = elements[i];
                if (element == null) {
                    throw new NullPointerException(
                        Strings.concat(20, "at index ", i));
                }
                int hash = element.hashCode();
                for (int j = Hashing.smear(hash);; j++) {
                    int index = j & mask;
                    Object value = table[index];
                    if (value == null) {
                        elements[uniques++] = element;
                        table[index] = element;
                        hashCode += hash;
                        break;
                    } else if (value.equals(element)) {
                        break;
                    }
                }
            }

            Arrays.fill(elements, uniques, n, null);

            if (uniques == 1) {
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            } else if (chooseTableSize(uniques) < tableSize / 2) {
                // Many duplicates were dropped, so rebuild with a smaller table.
                return construct(uniques, elements);
            }

            int len = elements.length;
            Object[] uniqueElements;
            if (uniques < (len >> 1) + (len >> 2)) {
                uniqueElements = Arrays.copyOf(elements, uniques);
            } else {
                uniqueElements = elements;
            }
            return new RegularImmutableSet(uniqueElements, hashCode, table, mask,
                uniques);
        }
    }

    /**
     * Returns the smallest power-of-two table size that keeps the load
     * factor at or below 0.7.
     */
    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        if (setSize < 751619276) {
            // round up to next highest power of 2
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7 < setSize) {
                tableSize = tableSize << 1;
            }
            return tableSize;
        }

        // use the largest power-of-two table size
        boolean tooBig = (setSize >= 1073741824);
        if (!tooBig) {
            return 1073741824;
        }

        throw new IllegalArgumentException("collection too large");
    }

    /**
     * Indicates whether an object equals this set.
     *
     * This set equals another set if their size is equal and every element of
     * the other set is contained in this one. Two hashed immutable sets with
     * different hash codes are never equal.
     *
     * @param object the object to be compared for equality with this set
     * @return {@code true} if the specified object is equal to this set
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableSet
            && this instanceof RegularImmutableSet) {
            ImmutableSet other = (ImmutableSet) object;
            boolean isHashCodeCached = other instanceof RegularImmutableSet;
            if (isHashCodeCached) {
                int hashCode = hashCode();
                int otherHashCode = object.hashCode();
                if (hashCode != otherHashCode) {
                    return false;
                }
            }
        }
        if (this == object) {
            return true;
        } else if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            try {
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        for (Iterator<?> it = iterator(); it.hasNext();) {
            Object obj = it.next();
            hashCode += obj != null ? obj.hashCode() : 0;
        }
        return hashCode;
    }

    @Override
    public Object writeReplace() {
        return new SerializedForm(toArray(EMPTY_ARRAY));
    }

    public transient ImmutableList asListCache;

}
