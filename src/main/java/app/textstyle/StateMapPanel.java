/*
 * Composable content that joins the UiState's values with the map from
 * ExpressionEvaluator.LocalVariables and renders the result as one component.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class StateMapPanel implements Function2 {
    public final UiState state;

    public StateMapPanel(UiState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // Skips when flags & 3 is 2, as for flags 2 or 6, and the composer may skip.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // state.values goes first and the LocalVariables value second. The result renders with
            // Modifier.Companion and ints 0, 0.
            Map merged = MapsKt.plus(this.state.getValues(), (Map) composer.consume(app.expression.ExpressionEvaluator.LocalVariables));
            // Because plus lets the right-hand map win, a key found in both maps takes the
            // LocalVariables value. A new map is built on each pass.
            ComponentRenderer.renderComponent(merged, Modifier.Companion, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
