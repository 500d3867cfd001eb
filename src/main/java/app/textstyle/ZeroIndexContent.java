/*
 * Wraps a ComposableLambda as content that runs it on the given composer unless the skip check
 * passes.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ZeroIndexContent implements Function2 {
    /**
     * The lambda is invoked directly, with no group of its own opened around it here.
     */
    public final ComposableLambda content;

    public ZeroIndexContent(ComposableLambda content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // When flags & 3 equals 2, as for flags 2, a skipping composer skips the content.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The lambda always receives 0, not the incoming flags.
            this.content.invoke(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
