// Stand-in for a Guava Predicate copy inside an ads SDK (obfuscated name xc.i_2); not served.
package xc;

public interface i_2 {
    boolean apply(Object obj);
}
