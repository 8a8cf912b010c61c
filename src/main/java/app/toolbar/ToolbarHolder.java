/*
 * Static slots for a current ReferenceTriple and a shared all-null one.
 */
package app.toolbar;

import androidx.appcompat.widget.ReferenceTriple;

public abstract class ToolbarHolder {

    public static ReferenceTriple current;
    public static final ReferenceTriple empty = new ReferenceTriple(null, null, null);
}
