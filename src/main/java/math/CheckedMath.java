package math;

import androidx.camera.core.impl.c0_2;

public final class CheckedMath {
  /**
   * Returns the sum of {@code a} and {@code b}, provided it does not overflow.
   *
   * @throws ArithmeticException if {@code a + b} overflows in signed {@code int} arithmetic
   */
  public static int checkedAdd(int a, int b) {
    long result = (long) a + b;
    // Widening to long keeps the exact sum, so a cast back to int that changes the value means int
    // overflow.
    if (result != (int) result) {
      throw new ArithmeticException(c0_2.c("overflow: checkedAdd(", a, ", ", b, ")"));
    }
    return (int) result;
  }
}
