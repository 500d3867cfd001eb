// Stand-in for Compose ui-geometry's Rect under an obfuscated name, that BackgroundEffectCallback's kind 2 passes on; plain.
package b2;

public class d_2 {
}
