/*
 * Exposes one constant table of five int ids, whose order any indexing code relies on.
 */
package app.adapter;

/**
 * Style attribute resource ids.
 *
 */
public abstract class StyleAttrIds {

    public static final int[] ATTRS = new int[] { 2130968860, 2130968862,
        2130968863, 2130969083, 2130969084 };
}
