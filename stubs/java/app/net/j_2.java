// Stand-in for an obfuscated library class (origin unknown) that app/net sorts by its a field.
package app.net;

public class j_2 {
    public int a;
}
