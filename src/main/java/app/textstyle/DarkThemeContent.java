/*
 * Composable content that works out whether dark theme is on and provides that choice to a
 * StateMapPanel built from the held UiState. It reads ModifierFactory.LocalDarkTheme and uses a
 * provided value as it is. Only when that local holds null does it derive the answer from the
 * current Android Configuration.
 */
package app.textstyle;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DarkThemeContent implements Function2 {
    public final UiState state;

    public DarkThemeContent(UiState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // The body is skipped when flags & 3 is 2, as for flags 2 or 6, and the composer reports
        // it may skip.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ProvidableCompositionLocal darkThemeLocal = ModifierFactory.LocalDarkTheme;
            Boolean providedDarkTheme = (Boolean) composer.consume(darkThemeLocal);
            boolean darkTheme = false;
            if (providedDarkTheme == null) {
                // The null and non-null paths each open and close their own replace group with a
                // different key, so switching between them changes the group structure.
                composer.startReplaceGroup(448590434);
                // no explicit value provided: follow the system night mode
                if ((((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 48) == 32) {
                    // uiMode & 48 keeps just the night bits, and only 32 counts as dark: uiMode 33
                    // gives 32 and true, while uiMode 17 gives 16 and false.
                    darkTheme = true;
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(448589256);
                composer.endReplaceGroup();
                darkTheme = providedDarkTheme;
            }
            // The resolved Boolean is never null here. It goes through darkThemeLocal.provides
            // together with the StateMapPanel content.
            CompositionLocalKt.CompositionLocalProvider(darkThemeLocal.provides(Boolean.valueOf(darkTheme)), (Function2) ComposableLambdaKt.rememberComposableLambda(-293173715, true, new StateMapPanel(this.state), composer, 54), composer, 56);
        }
        return Unit.INSTANCE;
    }
}
