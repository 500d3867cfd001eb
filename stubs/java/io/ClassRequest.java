// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (JavaClass).
package io;

import binary.ClassBinary;
import files.FileRef;
import names.Name;

public interface ClassRequest {
    FileRef getFileRef();

    ClassBinary getOuterClass();

    Name getName();
}
