// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (ConsumerAdapter, type only).
package z8;

public final class ConsumerAdapter {
}
