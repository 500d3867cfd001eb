package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y2_2;

import r1.d_2;

/**
 * Reruns ClickableButton with the saved content and scope. The constructor's int is not kept.
 */
public final class ContentScopeWrapper implements bn.p_2 {
    public final bn.l_2 content;
    public final d_2 scope;

    public ContentScopeWrapper(bn.l_2 content, d_2 scope, int i) {
        this.content = content;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // The flag is always 49, whatever was given at construction or in flagsObj.
        int updatedFlags = y2_2.h(49);
        ButtonComponents.ClickableButton(this.content, this.scope, composer, updatedFlags);
        return mm.f0_2.a;
    }
}
