// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (delegated properties of the annotation descriptor).
package reflect;

import reflection.Property;

public final class AnnotationProperties {
    public static final Property<Object>[] delegatedProperties = new Property[0];
}
