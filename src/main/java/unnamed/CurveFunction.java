/*
 * Defines a curve evaluated at a parameter d, yielding a scalar, a position vector as doubles or
 * floats, and a slope vector. The create factory chooses the implementation from a type code and
 * the number of sample times. Code 0 builds a LinearCurve from the times and value rows, and code
 * 2 or a single sample builds a ConstantCurve from the first value row. Any other code builds a
 * MonotoneCurve that keeps the times and value rows.
 */
package unnamed;

public abstract class CurveFunction {

    public static final class ConstantCurve extends CurveFunction {
        /**
         * Position returned for every parameter; its length sets how many output slots are
         * written.
         */
        public double[] values;

        @Override
        public final double getValue(double d) {
            return this.values[0];
        }

        @Override
        public final void getPosition(double d, double[] dArr) {
            double[] dArr2 = this.values;
            // Copies every component, so the destination array must be at least as long as values.
            System.arraycopy(dArr2, 0, dArr, 0, dArr2.length);
        }

        @Override
        public final void getPositionFloat(double d, float[] fArr) {
            int i = 0;
            while (true) {
                double[] dArr = this.values;
                if (i < dArr.length) {
                    // Same copy as getPosition, narrowed to float component by component.
                    fArr[i] = (float) dArr[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override
        public final void getSlope(double d, double[] dArr) {
            for (int i = 0; i < this.values.length; i++) {
                // A constant curve has zero slope in every component, whatever d is.
                dArr[i] = 0.0d;
            }
        }
    }

    public abstract void getPosition(double d, double[] dArr);

    public abstract void getPositionFloat(double d, float[] fArr);

    public abstract void getSlope(double d, double[] dArr);

    public abstract double getValue(double d);

    // A single point always gives a constant curve
    public static CurveFunction create(int i, double[] dArr, double[][] dArr2) {
        // Example: create(0, {0.5}, {{1, 2}}) forces the code to 2 and returns a ConstantCurve
        // whose values are {1, 2}.
        if (dArr.length == 1) {
            i = 2;
        }
        if (i != 0) {
            if (i != 2) {
                MonotoneCurve monotoneCurve = new MonotoneCurve();
                // Number of components per sample point, taken from the first row; it sizes the
                // slope scratch array.
                int length = dArr2[0].length;
                monotoneCurve.slopeTemp = new double[length];
                monotoneCurve.times = dArr;
                monotoneCurve.values = dArr2;
                if (length > 2) {
                    int i2 = 0;
                    double d = 0.0d;
                    while (i2 < dArr.length) {
                        double d3 = dArr2[i2][0];
                        if (i2 > 0) {
                            Math.hypot(d3 - d, d3 - d);
                        }
                        i2++;
                        d = d3;
                    }
                }
                return monotoneCurve;
            } else {
                double d4 = dArr[0];
                double[] dArr3 = dArr2[0];
                ConstantCurve actualCurve = new ConstantCurve();
                // Only the first value row is kept; the sample time plays no part in a constant
                // curve.
                actualCurve.values = dArr3;
                return actualCurve;
            }
        }
        return new LinearCurve(dArr, dArr2);
    }

}
