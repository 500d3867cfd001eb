/*
 * Final class with no declared members; it has only the default constructor and the methods
 * inherited from Object.
 */
package app.player;

public final class EmptyPlaceholder {
}
