package app.textstyle;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TextOverflowModes {

    public static final Object overflowModes;

    static {
        // Entry 3 is keyed by the name of TextOverflow 3, not by a literal. Compose 1.7 has no
        // MiddleEllipsis (5) or StartEllipsis (4), so those names fall back to Clip in FontParser.
        overflowModes = MapsKt.mapOf(new Pair[]{
                new Pair<>("Clip", FontParserKt.textOverflow(1)),
                new Pair<>("Ellipsis", FontParserKt.textOverflow(2)),
                new Pair<>(FontParserKt.textOverflow(3).toString(), FontParserKt.textOverflow(3))});
    }
}
