// Stand-in for a library singleton under an obfuscated name (its library is not known); only the field read.
package sq;

public final class w_2 {
    public static final w_2 b = new w_2();
}
