// Stand-in for WorkManager's DelayMetCommandHandler as compiled into the app (the served class keeps these
// members private): only what LiveWorkRunnable names; plain.
package i9;

public class d_2 {
    public static final String n = "DelayMetCommandHandler";
    public int h;
    public o9.q_2 d;
    public Dispatcher e;
    public Object m;

    public void d() {
    }

    public static class Dispatcher {
        public Processor e;
        public p9.e0_2 d;
    }

    public static class Processor {
        public boolean h(Object token, Object extras) {
            return false;
        }
    }
}
