// Stand-in for an obfuscated library lambda target (published under no such name) that ActionProvider's kind 1 calls; plain.
package e1;

public class a1_2 {
    public Object m() {
        return null;
    }
}
