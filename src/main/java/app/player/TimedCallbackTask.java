package app.player;

import yads.lr0;
import yads.qu1;
import yads.ru1;

public final class TimedCallbackTask implements Runnable {
    public final long time;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;

    /**
     * The fields are typed kotlin.jvm.functions.Function0, so lr0.a is resolved against kotlin.jvm.functions.Function0, not qu1 or ru1.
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
