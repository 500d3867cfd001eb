// Stand-in for Compose ui-graphics' Outline under an obfuscated name, whose a_2 kind (holding a) CustomEffectCallback's
// other kind draws; plain.
package canvas.render;

public class l1_2 {
    public static class a_2 extends l1_2 {
        public Object a;
    }
}
