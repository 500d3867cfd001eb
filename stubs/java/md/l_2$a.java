// Stand-in for an unknown library's task holder compiled into the app (obfuscated name): the future it completes.
package md;

import androidx.concurrent.futures.ResolvableFuture;

public class l_2$a {
    public ResolvableFuture<Object> this$0;
}
