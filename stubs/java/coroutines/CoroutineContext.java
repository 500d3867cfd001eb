// Stand-in for a Kotlin coroutine runtime type under an invented name (not served under it) (kotlin.coroutines.CoroutineContext), type only.
package coroutines;

public interface CoroutineContext {
}
