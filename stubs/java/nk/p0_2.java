// Stand-in for the monetization helper's time capping (obfuscated, not in the tree): an interval, the
// last time and a flag; only the constructor is called.
package nk;

public final class p0_2 {
    public p0_2(o0_2 interval, long lastTime, boolean flag) {
    }
}
