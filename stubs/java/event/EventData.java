// Stand-in for an unknown library's event type (type only).
package event;

public class EventData {
}
