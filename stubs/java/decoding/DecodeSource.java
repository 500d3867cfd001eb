// Stand-in for a Firebase component type under an invented name (Qualified, read by a registrar lambda): type only.
package decoding;

public class DecodeSource {
}
