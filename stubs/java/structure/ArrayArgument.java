// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaArrayAnnotationArgument).
package structure;

import io.AnnotationArgument;
import java.util.List;

public interface ArrayArgument extends AnnotationArgument {
    List<AnnotationArgument> getElements();
}
