// Stand-in for an obfuscated library lambda target (published under no such name) that PriceViewProvider's kind 1 calls; plain.
package j1;

public class m_2 {
    public Object a() {
        return null;
    }
}
