// Stand-in for firebase-encoders' ObjectEncoderContext under an invented name (not served under it); only the members called.
package encoding;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value);

    ObjectEncoderContext add(FieldDescriptor field, int value);

    ObjectEncoderContext add(FieldDescriptor field, double value);

    ObjectEncoderContext add(FieldDescriptor field, boolean value);
}
