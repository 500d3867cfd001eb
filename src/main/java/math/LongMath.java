package math;

import android.support.v4.media.session.d_2;

import app.callbacks.MessageFormatter;

import java.math.RoundingMode;
import java.util.Objects;

public final class LongMath {

  /**
   * Returns the result of dividing {@code p} by {@code q}, rounding using the specified {@code
   * RoundingMode}.
   *
   * @throws ArithmeticException if {@code q == 0}, or if {@code mode == UNNECESSARY} and {@code p}
   *     is not an integer multiple of {@code q}
   */
  public static long divide(long p, long q, RoundingMode mode) {
    Objects.requireNonNull(mode);
    long div = p / q; // throws if q == 0
    long rem = p - q * div; // equals p % q

    if (rem == 0) {
      return div;
    }

    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
    int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
    boolean increment;
    switch (mode) {
      // This case is reached only with rem != 0, so UNNECESSARY always throws here.
      case UNNECESSARY:
        if (rem != 0) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        // fall through
      case DOWN:
        increment = false;
        break;
      case UP:
        increment = true;
        break;
      case CEILING:
        increment = signum > 0;
        break;
      case FLOOR:
        increment = signum < 0;
        break;
      case HALF_EVEN:
      case HALF_DOWN:
      case HALF_UP:
        // We wish to know if 2 * abs(rem) > abs(q).
        // If q == Long.MIN_VALUE then abs(q) overflows, unless rem == 0
        // (which is already handled above).
        long absRem = rem >= 0 ? rem : -rem;
        // The true difference lies strictly between -abs(q) and abs(q), so wrapping in the shift
        // or subtraction cancels out. For example, rem 3 and q 7 give 6 - 7 = -1, so there is no
        // increment.
        long absComparison = (absRem << 1) - Math.abs(q);
        // An exact half is a tie. For example, p 7 and q 2 give div 3 and rem 1, so HALF_EVEN
        // rounds up to 4 because 3 is odd, and HALF_DOWN keeps 3.
        if (absComparison == 0) {
          increment =
              (mode == RoundingMode.HALF_UP) || ((mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0));
        } else {
          increment = absComparison > 0;
        }
        break;
      default:
        throw new AssertionError();
    }
    // Stepping by signum moves away from zero in the sign of the true quotient. For example, p -7,
    // q 2 and FLOOR give div -3 and a result of -4.
    return increment ? div + signum : div;
  }

  public static long gcd(long a, long b) {
    // Both arguments must be >= 0.
    Preconditions.checkNonNegative(a, "a");
    Preconditions.checkNonNegative(b, "b");
    if (a == 0) {
      // 0 % b == 0, so b divides a, but the converse doesn't hold.
      return b;
    } else if (b == 0) {
      return a; // similar logic
    }
    /*
     * Uses the binary GCD algorithm.
     */
    int aTwos = Long.numberOfTrailingZeros(a);
    a >>= aTwos; // divide out all 2s
    int bTwos = Long.numberOfTrailingZeros(b);
    b >>= bTwos; // divide out all 2s
    // The loop ends when both odd parts are equal, and that value is the odd part of the gcd.
    while (a != b) { // both a, b are odd
      // The key to the binary GCD algorithm is as follows:
      // Both a and b are odd.  Assume a > b; then gcd(a - b, b) = gcd(a, b).
      // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

      // Avoids branching.

      long delta = a - b; // can't overflow, since a and b are nonnegative

      long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
      // equivalent to Math.min(delta, 0)

      a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
      // a is now nonnegative and even

      b += minDeltaOrZero; // sets b to min(old a, b)
      a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
    }
    // This restores the shared power of two. For example, gcd(12, 18) reduces to 3 and 9, which
    // give 3, then shifts left by min(2, 1) to give 6.
    return a << Math.min(aTwos, bTwos);
  }

  /**
   * Returns the sum of {@code a} and {@code b}, provided it does not overflow.
   *
   * @throws ArithmeticException if {@code a + b} overflows in signed {@code long} arithmetic
   */
  public static long checkedAdd(long a, long b) {
    long result = a + b;
    // Overflow occurs only when a and b share a sign and the result's sign differs from theirs.
    if (!(((a ^ b) < 0) | ((a ^ result) >= 0))) {
      throw new ArithmeticException(
          d_2.b(MessageFormatter.buildMessage(a, "overflow: checkedAdd(", ", "), b, ")"));
    }
    return result;
  }

  /** Returns the product of {@code a} and {@code b} or {@code Long.MAX_VALUE} if overflow occurs. */
  public static long saturatedMultiply(long a, long b) {
    // The sum roughly tracks free high bits of both operands. Above 65 the product always fits,
    // and below 64 it never does.
    int leadingZeros =
        Long.numberOfLeadingZeros(a)
            + Long.numberOfLeadingZeros(~a)
            + Long.numberOfLeadingZeros(b)
            + Long.numberOfLeadingZeros(~b);
    if (leadingZeros > Long.SIZE + 1) {
      return a * b;
    }
    // This is Long.MAX_VALUE, or Long.MIN_VALUE when the signs differ, because adding 1 wraps.
    long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
    // A negative a times Long.MIN_VALUE overflows even though the bit count alone doesn't show it.
    if (leadingZeros < Long.SIZE | (a < 0 & b == Long.MIN_VALUE)) {
      return limit;
    }
    long result = a * b;
    // This handles the borderline bit counts, where only dividing back detects a wrapped product.
    if (a == 0 || result / a == b) {
      return result;
    }
    return limit;
  }
}
