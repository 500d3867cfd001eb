/*
 * Extends InputBuffer with a public mutable long count, passing the padding size straight through.
 */
package app.buffer;

import a6.InputBuffer;

public final class CountingBuffer extends InputBuffer {
    public long count;

    public CountingBuffer(int paddingSize) {
        super(paddingSize);
    }
}
