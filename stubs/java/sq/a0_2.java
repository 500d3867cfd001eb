// Stand-in for a library singleton under an obfuscated name (its library is not known); only the field read.
package sq;

public final class a0_2 {
    public static final a0_2 b = new a0_2();
}
