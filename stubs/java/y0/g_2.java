// Stand-in for Compose foundation's content-in-view handler under an obfuscated name (internal in Compose) that
// BackgroundEffectCallback's kind 2 reaches: focused child u, viewport size x, flags v and w, and its bounds calls; plain.
package y0;

public class g_2 {
    public r2.k_2 u;
    public long x;
    public boolean v;
    public boolean w;

    public b2.d_2 t1() {
        return null;
    }

    public boolean u1(b2.d_2 bounds, long size) {
        return true;
    }

    public void v1() {
    }
}
