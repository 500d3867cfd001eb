// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaClass).
package binary;

import io.ClassRequest;

public interface ClassBinary extends ClassRequest {
}
