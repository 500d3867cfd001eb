// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (StringValue).
package constants;

public final class StringValue extends ConstantValue<String> {
    public StringValue(String value) {
        super(value);
    }
}
