// Stand-in for Compose foundation's TextAnnotatedStringNode under its obfuscated name (internal in Compose):
// the text substitution field that ActionProvider's default kind clears; plain.
package androidx.compose.foundation.text.modifiers;

public class b_2 {
    public Object E;
}
