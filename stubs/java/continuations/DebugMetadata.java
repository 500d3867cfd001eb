// Stand-in for a Kotlin coroutine runtime type under an invented name (not served under it) (kotlin.coroutines.jvm.internal.DebugMetadata).
package continuations;

public @interface DebugMetadata {
    String c();

    String f();

    int[] l();

    String m();
}
