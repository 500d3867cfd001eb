package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

public final class StateMapPanel implements bn.p_2 {
    public final UiState state;

    public StateMapPanel(UiState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        if (!composer.o(flags & 1, (flags & 3) != 2)) {
            composer.A();
        } else {
            // state.values goes first and the LocalVariables value second. The result renders with
            // Modifier.a_2.b and ints 0, 0.
            Map merged = nm.i0_2.j(this.state.values, (Map) composer.I(app.expression.ExpressionEvaluator.LocalVariables));
            ComponentRenderer.renderComponent(merged, Modifier.a_2.b, composer, 0, 0);
        }
        return mm.f0_2.a;
    }
}
