// Stand-in for Compose ui's LayoutCoordinates under an obfuscated name, that BackgroundEffectCallback's kind 2 keeps; plain.
package r2;

public interface k_2 {
}
