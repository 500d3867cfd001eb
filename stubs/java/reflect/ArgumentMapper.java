// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaAnnotationTargetMapper).
package reflect;

import constants.ConstantValue;
import java.util.List;

public final class ArgumentMapper {
    public static final ArgumentMapper INSTANCE = new ArgumentMapper();

    public static ConstantValue map(List<?> arguments) {
        return new ConstantValue<>(arguments);
    }
}
