// Stand-in for an unknown library's type (type only).
package source;

public interface LooperSource {
}
