// Stand-in for Firebase's ComponentFactory under an invented name (not served under it).
package decoding;

public interface Decoder {
    Object decode(DecodeInput input);
}
