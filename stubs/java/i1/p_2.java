// Stand-in for a Compose modifier node under an obfuscated name (internal in Compose) that BuiltinEffectAction's and
// BackgroundEffectCallback's other kinds reach: its state z with the flag c; plain.
package i1;

public class p_2 {
    public a_2 z;

    public static class a_2 {
        public boolean c;
    }
}
