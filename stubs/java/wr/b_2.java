// Stand-in for an obfuscated copy of Okio (compiled into the app, published under no such name): AsyncTimeout; j() is timedOut(), which does nothing unless overridden.
package wr;

public class b_2 {
    protected void j() {
    }
}
