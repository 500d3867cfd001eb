// Stand-in for WorkManager's WorkTimer as compiled into the app (the served class keeps these members
// private): only what LiveWorkRunnable names; plain.
package p9;

import java.util.HashMap;
import java.util.Map;

public class e0_2 {
    public static final String e = "WorkTimer";
    public final Object d = new Object();
    public final Map<o9.q_2, b_2> b = new HashMap<>();
    public final Map<o9.q_2, Object> c = new HashMap<>();
    public Runner a;

    public void a(o9.q_2 id) {
    }

    public static class Runner {
        public Object b;
    }

    public static class b_2 implements Runnable {
        public b_2(e0_2 timer, o9.q_2 id) {
        }

        @Override
        public void run() {
        }
    }
}
