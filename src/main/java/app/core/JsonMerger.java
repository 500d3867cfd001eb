/*
 * Groups a span helper, a JSON-object merge, an extractor source, a positive-number check and a
 * listener event on one stateless class.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.Ao;
import io.appmetrica.analytics.impl.yo_2;

import org.json.JSONObject;

import util.ListenerRegistry;
import yads.kv1;
import yads.mq0;
import yads.rq0;

public final class JsonMerger implements ListenerRegistry.Event, ValueValidator, Ao, rq0 {
    public static void applyStyleSpan(int style, SpannableStringBuilder destinationSpannableBuilder,
                                      int sourceSpanStartIndex, int sourceSpanEndIndex, int flags) {
        // Adds one new StyleSpan per call over start to end, where start is inclusive and end is
        // exclusive. Spans already on the builder stay in place.
        destinationSpannableBuilder.setSpan(new StyleSpan(style), sourceSpanStartIndex, sourceSpanEndIndex, flags);
    }

    @Override
    public final JSONObject a(JSONObject jSONObject, JSONObject jSONObject2) {
        return yo_2.a(jSONObject, jSONObject2);
    }

    @Override
    public final mq0[] createExtractors() {
        return kv1.d();
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        // The check is strict, so 0.0 fails, unlike the inclusive checks elsewhere. NaN also
        // fails.
        return (Double) value > 0.0d;
    }
}
