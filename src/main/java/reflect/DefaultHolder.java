/*
 * Member-free marker interface exposing one shared, empty anonymous instance.
 */
package reflect;

public interface DefaultHolder {

    public static final DefaultHolder EMPTY = new DefaultHolder() {};

}
