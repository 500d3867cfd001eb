package app.textstyle;

import java.util.List;

public final class ListSizeSupplier implements bn.a_2 {
    public final List list;

    public ListSizeSupplier(List list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        // A null list counts as 0, so an Integer is always returned.
        if (list != null) {
            return Integer.valueOf(list.size());
        }
        return 0;
    }
}
