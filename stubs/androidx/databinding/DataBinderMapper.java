// Stand-in for the databinding library's DataBinderMapper: a module's mapper and the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List collectDependencies() {
        return Collections.emptyList();
    }
}
