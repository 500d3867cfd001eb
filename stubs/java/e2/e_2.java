// Stand-in for Compose ui-graphics' DrawScope outline drawing under an obfuscated name, that CustomEffectCallback's
// other kind calls; plain.
package e2;

public final class e_2 {
    public static void Z(c_2 scope, Object outline, canvas.render.o0_2 brush, Object style, int mask) {
    }
}
