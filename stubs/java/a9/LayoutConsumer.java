// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (a layout-info consumer).
package a9;

public interface LayoutConsumer {
    void accept(LayoutInfo info);
}
