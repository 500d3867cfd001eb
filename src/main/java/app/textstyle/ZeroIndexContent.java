package app.textstyle;

import androidx.compose.runtime.Composer;

import r1.d_2;

public final class ZeroIndexContent implements bn.p_2 {
    public final d_2 content;

    public ZeroIndexContent(d_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // When flags & 3 equals 2, false is passed, as for flags 2.
        if (!composer.o(flags & 1, (flags & 3) != 2)) {
            composer.A();
        } else {
            d_2 lambda = this.content;
            Integer zero = 0;
            // The stored content always receives flag 0 as a boxed Integer.
            lambda.invoke(composer, zero);
        }
        return mm.f0_2.a;
    }
}
