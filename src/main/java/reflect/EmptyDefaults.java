/*
 * Member-free marker interface exposing one shared, empty anonymous instance.
 */
package reflect;

public interface EmptyDefaults {

    public static final EmptyDefaults EMPTY = new EmptyDefaults() {};

}
