/*
 * Lazily reports the size of the held list, giving 0 when the list is null. The size is read on
 * each invoke, not at construction.
 */
package app.textstyle;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeSupplier implements Function0<Integer> {
    public final List list;

    public ListSizeSupplier(List list) {
        this.list = list;
    }

    @Override
    public final Integer invoke() {
        List list = this.list;
        if (list != null) {
            return Integer.valueOf(list.size());
        }
        return 0;
    }
}
