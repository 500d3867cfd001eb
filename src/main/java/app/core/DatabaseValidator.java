/*
 * Groups unrelated single-method implementations: two static helpers build a message and hand it
 * to v5.Logger.log under a tag, the database and list checks delegate to library helpers, and the
 * object validator accepts non-negative doubles.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.kn_2;
import io.appmetrica.analytics.impl.tk_2;

import java.util.List;

public final class DatabaseValidator implements util.ListenerRegistry.Event, ValueValidator, kn_2, ListValidator {
    public static void logWithIndex(int index, String message, String tag) {
        // A null message makes the StringBuilder constructor throw NullPointerException; message
        // "item " with index 3 logs "item 3".
        StringBuilder builder = new StringBuilder(message);
        builder.append(index);
        v5.Logger.log(tag, builder.toString());
    }

    @Override // io.appmetrica.analytics.impl.kn_2
    public boolean a(SQLiteDatabase db) {
        return tk_2.a(db);
    }

    @Override // util.ListenerRegistry.Event
    public void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Unboxing a null throws NullPointerException; NaN fails, while -0.0 passes.
        return (Double) obj >= 0.0d;
    }

    @Override
    public boolean isValid(List list) {
        return JsonParsers.c(list);
    }

    public static void logConcat(String prefix, String message, String tag) {
        v5.Logger.log(tag, prefix + message);
    }
}
