package com.zalvidor.bigdata.vip.common.util;

public class MathUtils {

  /** tolerance for regularizedGamma() */
  public static final double EPSILON = 1.0E-3;
  /** number of steps in the confidence lookup table */
  public static final int HIT_COUNT = 1000;

  /** coefficients for logGamma() */
  private static final double[] LANCZOS = {
      0.99999999999999709182, 57.156235665862923517, -59.597960355475491248,
      14.136097974741747174, -0.49191381609762019978, .33994649984811888699e-4,
      .46523628927048575665e-4, -.98374475304879564677e-4,
      .15808870322491248884e-3, -.21026444172410488319e-3,
      .21743961811521264320e-3, -.16431810653676389022e-3,
      .84418223983852743293e-4, -.26190838401581408670e-4,
      .36899182659531622704e-5 };
  /** half of the natural log of 2 &pi; */
  private static final double HALF_LOG_2_PI = 0.5 * Math.log(2.0 * Math.PI);

  /**
   * Lanczos approximation of ln Γ(x). Needs x > 0, or Math.log(sum / x) gives NaN or infinity.
   */
  static double logGamma(double x) {
    // This g belongs with the LANCZOS coefficients, so change neither without the other.
    double g = 4.7421875;
    //
    // Calculate the result:
    //
    double sum = 0;
    for (int i = LANCZOS.length - 1; i > 0; --i) {
      sum += LANCZOS[i] / (x + i);
    }
    sum += LANCZOS[0];
    double tmp = x + g + .5;
    return (x + .5) * Math.log(tmp) - tmp + Math.log(sum / x) + HALF_LOG_2_PI;
  }
  // Regularized lower incomplete gamma function, by series expansion
  static double regularizedGamma(double a, double x) {
    double n = 0; // iteration count
    double an = 1.0 / a;
    double sum = an;
    // continue while the relative size of a(n) is > EPSILON
    while (Math.abs(an / sum) > EPSILON && sum < Double.POSITIVE_INFINITY) {
      n++; // increment n
      an *= x / (a + n); // calculate a(n)
      sum += an;
    }

    // An overflowing series sum is taken as P = 1.
    if (Double.isInfinite(sum)) {
      return 1;
    }

    return (Math.exp(-x + (a * Math.log(x)) - logGamma(a))) * sum;
  }

  /**
   * A distance of zero is replaced by EPSILON before evaluation.
   */
  public static double getConfidence(final int featuresNumber, final double distance) {
    // Math.log(0) would make the result 0 and the confidence infinite, so EPSILON keeps it finite.
    if (distance == 0) {
      return 1 / regularizedGamma(featuresNumber / 2.0, (distance + EPSILON) / 2);
    }
    return 1 / regularizedGamma(featuresNumber / 2.0, distance / 2.0);
  }

  /**
   * Entry i holds getConfidence(3, i / 1000.0), so entry 500 is distance 0.5. The 1001 entries
   * cover 0 to 1 inclusive.
   */
  public static final double[] NORMALIZED_DISTANCE_CONFIDENCE_VALUES = new double[HIT_COUNT + 1];
  static {
    // Keep this below LANCZOS and HALF_LOG_2_PI, since statics are set in textual order before
    // this runs.
    for (int i = 0; i <= HIT_COUNT; i++) {
      NORMALIZED_DISTANCE_CONFIDENCE_VALUES[i] = getConfidence(3, (double) i / HIT_COUNT);
    }
  }
}
