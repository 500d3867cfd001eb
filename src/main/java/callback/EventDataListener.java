/*
 * Callback contract that receives each EventData delivered to a listener.
 */
package callback;

import event.EventData;

public interface EventDataListener {

    void onEvent(EventData e);
}
