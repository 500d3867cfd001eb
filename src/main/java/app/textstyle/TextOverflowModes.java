package app.textstyle;

public final class TextOverflowModes {

    public static final Object overflowModes;

    static {
        Object modes;
        // Entries 3 and 4 are keyed by the names from o3.o_2.a, not by literals. "MiddleEllipsis"
        // maps to 5.
        modes = nm.i0_2.h(new mm.o_2[]{
                new mm.o_2<>("Clip", new o3.o_2(1)),
                new mm.o_2<>("Ellipsis", new o3.o_2(2)),
                new mm.o_2<>("MiddleEllipsis", new o3.o_2(5)),
                new mm.o_2<>(o3.o_2.a(3), new o3.o_2(3)),
                new mm.o_2<>(o3.o_2.a(4), new o3.o_2(4))});
        overflowModes = modes;
    }
}
