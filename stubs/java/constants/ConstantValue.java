// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (ConstantValue).
package constants;

public class ConstantValue<T> {
    public final T value;

    public ConstantValue(T value) {
        this.value = value;
    }
}
