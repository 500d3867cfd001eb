// Stand-in for Compose ui-graphics' Brush under an obfuscated name, that CustomEffectCallback's other kind draws with; plain.
package canvas.render;

public class o0_2 {
}
