// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaAnnotationArgument).
package io;

public interface AnnotationArgument {
}
