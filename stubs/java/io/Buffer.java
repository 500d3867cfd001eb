// Stand-in for a renamed copy of Okio's Buffer (compiled into the app, published under no such name; holds nothing).
package io;

public final class Buffer {
}
