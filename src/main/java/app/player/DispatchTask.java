/*
 * Runnable that picks one of two actions by kind: kind 0 casts first to cl_2 and calls its b
 * method with second as a String, while any other kind calls tk2.a with first cast to n7_2 and
 * second cast to tk2.
 */
package app.player;

import yads.cl_2;
import yads.n7_2;
import yads.tk2;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((cl_2) this.first).b((String) this.second);
                return;
            default:
                tk2.a((n7_2) this.first, (tk2) this.second);
                return;
        }
    }
}
