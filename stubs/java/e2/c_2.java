// Stand-in for Compose ui-graphics' ContentDrawScope under an obfuscated name, that CustomEffectCallback's other kind
// draws on: d1 draws the content; plain.
package e2;

public interface c_2 {
    void d1();
}
