package app.player;

import yads.lr0;
import yads.qu1;
import yads.ru1;

public final class TimedCallbackTask implements Runnable {
    public final long time;
    public final bn.a_2 first;
    public final bn.a_2 second;

    /**
     * The fields are typed bn.a_2, so lr0.a is resolved against bn.a_2, not qu1 or ru1.
     */
    public TimedCallbackTask(long time, qu1 first, ru1 second) {
        this.time = time;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        lr0.a(this.time, this.first, this.second);
    }
}
