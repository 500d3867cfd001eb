/*
 * Starts with 100 slots and doubles the array when it is full; clear only resets the size, so the
 * array is kept and its old values are overwritten by later adds.
 */
package com.lanleria.voice.changer.utils;

import java.util.Arrays;

/** A growable list of ints (a recording's amplitudes). */
public class IntArrayList {
    private int[] data = new int[100];
    private int size = 0;

    public void add(int value) {
        if (size == data.length) {
            data = Arrays.copyOf(data, size * 2);
        }
        data[size++] = value;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return data[index];
    }

    public int size() {
        return size;
    }

    public void clear() {
        size = 0;
    }
}
