/*
 * Argument checks that throw on null elements or negative numbers, plus pointer-style queries over
 * a ViewState. The queries read its packed position, previous position, pressed flags and consumed
 * state to report bounds, movement and press transitions.
 */
package math;

import androidx.appcompat.widget.s_2;

import view.ViewState;

import geometry.OffsetMath;

public final class Preconditions {
    /**
     * Only the first count slots are checked, so later nulls pass; a count larger than the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void checkElementsNotNull(int count, Object[] args) {
        for (int i = 0; i < count; i++) {
            if (args[i] == null) {
                throw new NullPointerException(s_2.a(i, "at index "));
            }
        }
    }

    public static void checkNonNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    /**
     * Checks whether the packed position of the state lies outside the packed integer bounds,
     * widened by the packed float padding when the state's type is 1.
     */
    public static final boolean isOutOfBounds(ViewState state, long size, long padding) {
        // Padding is scaled to zero for any type other than 1, so other states are tested against
        // the bare bounds.
        int paddingScale = state.type == 1 ? 1 : 0;
        long position = state.position;
        // The high 32 bits hold x and the low 32 bits hold y as float bit patterns; size instead
        // packs plain ints.
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float paddingX = Float.intBitsToFloat((int) (padding >> 32)) * paddingScale;
        float paddingY = Float.intBitsToFloat((int) (padding & 0xffffffffL)) * paddingScale;
        // Example: width 100, x 105, padding x 10: a type 1 state is inside because 105 <= 110,
        // any other type is outside.
        return x > (int) (size >> 32) + paddingX | x < -paddingX | y < -paddingY
                | y > (int) (size & 0xffffffffL) + paddingY;
    }

    /** Returns the change from the previous position, or 0 if consumed and not ignoring that. */
    public static final long positionChangeOrZero(ViewState state, boolean ignoreConsumed) {
        long ret = OffsetMath.subtract(state.position, state.previousPosition);
        // A consumed state reports no movement unless the caller asks to ignore consumption.
        if (ignoreConsumed || !state.isConsumed()) {
            return ret;
        }
        return 0;
    }

    public static final boolean changedToUpIgnoreConsumed(ViewState state) {
        if (!state.previousPressed || state.pressed) {
            return false;
        }
        return true;
    }

    public static final boolean changedToUp(ViewState state) {
        // Unlike changedToUpIgnoreConsumed, a consumed state never counts as a release.
        if (state.isConsumed() || !state.previousPressed || state.pressed) {
            return false;
        }
        return true;
    }

    public static final boolean changedToDownIgnoreConsumed(ViewState state) {
        // True only on the transition from not pressed to pressed, whether consumed or not.
        return (!state.previousPressed) && state.pressed;
    }

}
