// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaEnumValueAnnotationArgument).
package io;

public interface EnumArgument extends AnnotationArgument {
}
