// Stand-in for a Jetpack Compose runtime internal (obfuscated name, no such class in the served runtime): a
// float state read as a double.
package androidx.compose.runtime;

public class e4_2 {
    public float value;

    public double k() {
        return value;
    }
}
