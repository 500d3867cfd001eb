// Stand-in for a renamed copy of Guava's Function (compiled into the app, published under no such name).
package lambdas;

public interface MapFunction {
    Object apply(Object input);
}
