// Stand-in for kotlin.Unit under an obfuscated name; only the member called.
package mm;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
