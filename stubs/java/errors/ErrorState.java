// Stand-in for an RxJava piece under an invented name (not served under it); only the members called (a plugin flag the code reads and ignores).
package errors;

public final class ErrorState {
    public static int value;
}
