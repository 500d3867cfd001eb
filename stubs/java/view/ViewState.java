// Stand-in for a Compose UI pointer type under an invented name (not served under it); only the members called (PointerInputChange).
package view;

public class ViewState {
    public int type;
    public long position;
    public long previousPosition;
    public boolean previousPressed;
    public boolean pressed;
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
