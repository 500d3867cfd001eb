// Stand-in for Firebase's ComponentContainer under an invented name (not served under it): it is one.
package decoding;

import com.google.firebase.components.ComponentContainer;

public interface DecodeInput extends ComponentContainer {
}
