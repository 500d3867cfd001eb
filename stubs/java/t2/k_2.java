// Stand-in for Compose ui's requireLayoutNode under an obfuscated name (internal in Compose): the layout
// node's invalidateMeasurements (P) and invalidateSemantics (N) that ActionProvider calls; plain.
package t2;

public final class k_2 {
    public static k_2 f(Object node) {
        return new k_2();
    }

    public void P() {
    }

    public void N() {
    }
}
