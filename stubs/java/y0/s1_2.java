// Stand-in for Compose foundation's scrollable node under an obfuscated name (internal in Compose) that
// BackgroundEffectCallback's kind 2 reaches: its bring-into-view handler H; plain.
package y0;

public class s1_2 {
    public g_2 H = new g_2();
}
