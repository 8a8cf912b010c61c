package app.immutable;

import java.io.Serializable;
import java.util.AbstractCollection;

/**
 * Base of the immutable collections. Changing methods keep AbstractCollection's
 * UnsupportedOperationException.
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    /* Serialization writes what this returns in place of the collection. */
    public abstract Object writeReplace();
}
