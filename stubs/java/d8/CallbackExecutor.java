// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (the callback Executor).
package d8;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
