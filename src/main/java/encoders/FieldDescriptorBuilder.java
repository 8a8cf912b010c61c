/*
 * Collects annotations for one field name and turns them into a FieldDescriptor.
 */
package encoders;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptorBuilder {

    public final String name;
    public final Map<Class<? extends Annotation>, Annotation> properties = new HashMap<>();

    public FieldDescriptorBuilder(String name) {
        this.name = name;
    }

    public FieldDescriptorBuilder withProperty(Annotation property) {
        // A second annotation of the same type replaces the first.
        properties.put(property.annotationType(), property);
        return this;
    }

    public FieldDescriptor build() {
        // Copied before wrapping, so later withProperty calls never change a descriptor already
        // built.
        return new FieldDescriptor(name, Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}
