// Stand-in for an unknown library's holder under an invented name (an R8-merged lambda reads it); plain.
package state;

import java.util.List;

public class TrimmerHolder {
    public List<?> items;
}
