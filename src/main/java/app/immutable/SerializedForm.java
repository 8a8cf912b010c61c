package app.immutable;

import java.io.Serializable;

/**
 * What an immutable set is serialized as: its elements. Reading it back builds the set again.
 */
public final class SerializedForm implements Serializable {

    private static final long serialVersionUID = 0L;

    public final Object[] elements;

    public SerializedForm(Object[] elements) {
        this.elements = elements;
    }

    public Object readResolve() {
        // construct() reorders the array it is given, so it gets a copy.
        return ImmutableSet.construct(elements.length, elements.clone());
    }
}
