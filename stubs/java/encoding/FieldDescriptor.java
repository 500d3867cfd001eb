// Stand-in for firebase-encoders' FieldDescriptor under an invented name (not served under it); only the members called.
package encoding;

public final class FieldDescriptor {
    public final String name;

    private FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }
}
