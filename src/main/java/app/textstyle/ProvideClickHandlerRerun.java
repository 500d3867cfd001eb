/*
 * Restart block that calls ButtonComponents.ProvideClickHandler again with the kept content
 * function and composable lambda whenever Compose invokes it with a composer.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Reruns ProvideClickHandler with the saved content and scope. The constructor's int is not kept.
 */
public final class ProvideClickHandlerRerun implements Function2 {
    public final Function1 content;
    public final ComposableLambda scope;

    public ProvideClickHandlerRerun(Function1 content, ComposableLambda scope, int i) {
        this.content = content;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // The flags are constant here: 49 is 48 | 1, and the incoming flags argument is ignored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        // The ComposableLambda is cast to Function2 to fit ProvideClickHandler's second parameter.
        ButtonComponents.ProvideClickHandler(this.content, (Function2) this.scope, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
