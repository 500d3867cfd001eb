// Stand-in for a library singleton under an obfuscated name (its library is not known); only the field read.
package sq;

public final class c0_2 {
    public static final c0_2 b = new c0_2();
}
