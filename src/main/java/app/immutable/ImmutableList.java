package app.immutable;

/**
 * Immutable list type; a set caches its list view as one.
 */
public abstract class ImmutableList extends ImmutableCollection {
}
