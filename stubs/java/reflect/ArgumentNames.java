// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaAnnotationMapper names).
package reflect;

import names.Name;

public final class ArgumentNames {
    public static final Name value = new Name("value");
    public static final Name message = new Name("message");
}
