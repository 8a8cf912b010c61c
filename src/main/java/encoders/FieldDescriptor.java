/*
 * Field name plus its annotations, looked up by annotation type so an encoder can read, for
 * example, the Protobuf setting of a field.
 */
package encoders;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * A named field with its annotations, keyed by annotation type.
 */
public final class FieldDescriptor {

    public final String name;
    /**
     * Keyed by annotationType, so a field holds at most one annotation of each type.
     */
    public final Map<Class<? extends Annotation>, Annotation> properties;

    public FieldDescriptor(String name, Map<Class<? extends Annotation>, Annotation> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptorBuilder builder(String name) {
        return new FieldDescriptorBuilder(name);
    }
}
