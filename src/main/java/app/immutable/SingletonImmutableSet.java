/*
 * Set holding one element, so contains is a single equals call and iteration comes from the
 * platform singleton.
 */
package app.immutable;

import java.util.Collections;
import java.util.Iterator;

/**
 * Set of exactly one non-null element.
 */
public final class SingletonImmutableSet extends ImmutableSet {

    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object target) {
        // Calling equals on the element rather than the target makes a null target give false
        // instead of throwing.
        return element.equals(target);
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }
}
