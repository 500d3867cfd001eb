// Stand-in for an unknown library's timer task compiled into the app (obfuscated name): the flag and count
// LiveTaskRunnable reads; plain.
package d6;

public class e0_2 {
    public long k0;
    public Outer s;

    public static class Outer {
        public Owner this$0;
    }

    public static class Owner {
        public boolean R0;
    }
}
