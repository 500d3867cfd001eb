package callback;

import event.EventData;

public interface EventListener2 {

    /**
     * This is the single abstract method, so a lambda can implement the listener.
     */
    void onEvent(EventData e);
}
