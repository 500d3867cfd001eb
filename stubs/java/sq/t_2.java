// Stand-in for a library singleton under an obfuscated name (its library is not known); only the field read.
package sq;

public final class t_2 {
    public static final t_2 b = new t_2();
}
