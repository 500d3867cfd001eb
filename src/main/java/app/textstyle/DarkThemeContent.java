package app.textstyle;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.w0_2;

public final class DarkThemeContent implements bn.p_2 {
    public final UiState state;

    public DarkThemeContent(UiState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        if (!composer.o(flags & 1, (flags & 3) != 2)) {
            composer.A();
        } else {
            w0_2 darkThemeLocal = ModifierFactory.LocalDarkTheme;
            Boolean bool = (Boolean) composer.I(darkThemeLocal);
            boolean darkTheme = false;
            // An explicit Boolean from LocalDarkTheme wins over the configuration. Each branch
            // brackets its own group key.
            if (bool == null) {
                // Masking uiMode with 48 keeps only the night bits: 0x21 gives 32, which is dark,
                // and 0x11 gives 16, which is light.
                composer.H(448590434);
                // no explicit value provided: follow the system night mode
                if ((((Configuration) composer.I(androidx.compose.ui.platform.d_2.a_5)).uiMode & 48) == 32) {
                    darkTheme = true;
                }
                composer.C();
            } else {
                composer.H(448589256);
                composer.C();
                darkTheme = bool;
            }
            // The resolved Boolean is never null here. It goes through darkThemeLocal.a together
            // with the StateMapPanel content.
            androidx.compose.runtime.h0_2.a(darkThemeLocal.a(Boolean.valueOf(darkTheme)), r1.e_2.b(-293173715, new StateMapPanel(this.state), composer), composer, 56);
        }
        return mm.f0_2.a;
    }
}
