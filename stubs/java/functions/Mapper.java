// Stand-in for an AppLovin SDK function type (internal, in no public API).
package functions;

public interface Mapper {
    Object apply(Object input);
}
