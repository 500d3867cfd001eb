/*
 * Accepts SessionSubscription objects through its single subscribe method.
 */
package app.session;

public interface SessionSubscriber {
    void subscribe(SessionSubscription sessionSubscription);
}
