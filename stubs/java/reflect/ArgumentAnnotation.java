// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (a Java @Target/@Retention annotation descriptor).
package reflect;

import io.AnnotationArgument;

public class ArgumentAnnotation {
    public AnnotationArgument firstArgument;
}
