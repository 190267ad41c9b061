/*
 * Models a damped spring and gives its position and velocity over time. createSolver picks a
 * closed-form solution from the sign of damping^2 - 4*mass*stiffness. The shared Solver base
 * estimates a settle time, the moment the displacement enters the band of plus or minus
 * valueThreshold, using sampling, linear interpolation and Newton steps. retarget and reconfigure
 * read the current state from the live solver at the elapsed clock time, then install a new solver
 * and reset startTime, so times are always measured from the latest restart. Solvers are inner
 * instances and read the enclosing threshold and spring constants directly.
 */
package unnamed;

import android.os.SystemClock;

import java.math.BigDecimal;

public final class SpringAnimation extends AnimationBase {
    /**
     * Evaluates to 0.001; the time conversions below divide by 1000 themselves.
     */
    public static final float MILLIS_TO_SECONDS =
            new BigDecimal("1").divide(new BigDecimal("1000")).floatValue();
    /**
     * Spring constants used by createSolver and read directly by the solvers. The constructor
     * clamps stiffness to [1, 999] and damping to [1, 99], and reconfigure forces mass to 1.
     */
    public float mass;
    public float stiffness;
    public float damping;
    /**
     * Closed-form solution for the displacement from targetOffset, in seconds since startTime.
     * While null, the position and velocity getters return 0.
     */
    public Solver solver = null;

    public SpringAnimation(float stiffnessValue, float dampingValue, float threshold) {
        startValue = 0.0f;
        targetOffset = 0.0f;
        startTime = 0L;
        valueThreshold = Float.MIN_VALUE;
        velocityThreshold = Float.MIN_VALUE;
        mass = 1.0f;
        stiffness = 800.0f;
        damping = 15.0f;
        // A negative threshold is accepted and its magnitude used. The velocity threshold scales
        // it by the inherited thresholdScale.
        valueThreshold = Math.abs(threshold);
        velocityThreshold = valueThreshold * thresholdScale;
        mass = 1.0f;
        // Out-of-range inputs are clamped rather than rejected, e.g. stiffness 2000 becomes 999
        // and damping 0.5 becomes 1.
        stiffness = Math.min(Math.max(1.0f, stiffnessValue), 999.0f);
        damping = Math.min(Math.max(1.0f, dampingValue), 99.0f);
        solver = null;
        startValue = 0.0f;
        targetOffset = 0.0f;
        startTime = 0L;
    }

    /**
     * Both bounds are strict, so target plus or minus tolerance counts as outside, and a zero
     * tolerance never matches.
     */
    public static boolean isWithinThreshold(float value, float target, float tolerance) {
        return value > (target - tolerance) && value < (target + tolerance);
    }

    public final float getPosition(float time) {
        // A negative time asks for the live value: milliseconds elapsed since startTime are turned
        // into seconds, e.g. 1500 ms gives 1.5.
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0d);
        }
        Solver solver = this.solver;
        if (solver != null) {
            // Solvers return the displacement from the target, so targetOffset is added to get the
            // absolute position; velocity needs no offset.
            return targetOffset + solver.positionAt(time);
        }
        return 0.0f;
    }

    public final float getVelocity(float time) {
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0d);
        }
        Solver solver = this.solver;
        if (solver != null) {
            return solver.velocityAt(time);
        }
        return 0.0f;
    }

    /**
     * Always aims the spring at position 1.0 with a requested velocity of 0, because both clamps
     * act on constants. On a first call with no solver and targetOffset 0, it builds a solver for
     * displacement -1 and velocity 0, so the position runs from 0 to 1.
     */
    public final void retarget() {
        float finalPosition = Math.min(99999.0f, Math.max(-99999.0f, 1.0f));
        float initialVelocity = Math.min(99999.0f, Math.max(-99999.0f, 0.0f));
        long currentTime = SystemClock.elapsedRealtime();
        // Once targetOffset is 1.0 and the threshold is positive, this returns before the live
        // state is examined. With a zero threshold, the velocity test fails and the spring is
        // rebuilt.
        if (finalPosition == this.targetOffset
                && isWithinThreshold(initialVelocity, 0.0f, this.valueThreshold)) {
            return;
        }
        float startPosition = this.targetOffset;
        if (this.solver != null) {
            // Because the requested velocity is 0, the running solver's current velocity is
            // carried over, which keeps the motion continuous across the restart.
            if (isWithinThreshold(initialVelocity, 0.0f, this.valueThreshold)) {
                initialVelocity = this.solver.velocityAt((currentTime - this.startTime) / 1000.0f);
            }
            float currentPosition = this.solver.positionAt((currentTime - this.startTime) / 1000.0f);
            // Tiny leftover velocity and displacement are snapped to zero, so a nearly settled
            // spring counts as at rest. startPosition becomes an absolute position again.
            if (isWithinThreshold(initialVelocity, 0.0f, this.valueThreshold)) {
                initialVelocity = 0.0f;
            }
            startPosition = (isWithinThreshold(currentPosition, 0.0f, this.valueThreshold) ? 0.0f : currentPosition)
                    + this.targetOffset;
            // Already at the target and at rest: the current solver and startTime are kept.
            if (isWithinThreshold(startPosition - finalPosition, 0.0f, this.valueThreshold)
                    && isWithinThreshold(initialVelocity, 0.0f, this.valueThreshold)) {
                return;
            }
        }
        // The new solver works in displacement from the new target; e.g. position 0.4 against
        // target 1.0 gives -0.6. Resetting startTime makes its time zero now.
        this.targetOffset = finalPosition;
        this.startValue = startPosition;
        this.solver = createSolver(startPosition - finalPosition, initialVelocity);
        this.startTime = currentTime;
    }

    /**
     * Applies a new threshold and restarts the spring from its current state toward the same
     * targetOffset. Only the threshold changes: mass, stiffness and damping are re-clamped from
     * their current values, and mass always ends as exactly 1.
     */
    public final void reconfigure(float threshold) {
        float currentMass = this.mass;
        float currentStiffness = this.stiffness;
        float currentDamping = this.damping;
        this.valueThreshold = Math.abs(threshold);
        this.velocityThreshold = this.valueThreshold * thresholdScale;
        this.mass = Math.min(Math.max(1.0f, currentMass), 1.0f);
        this.stiffness = Math.min(Math.max(1.0f, currentStiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, currentDamping), 99.0f);
        // Position and velocity are read through the old solver and old startTime before either is
        // replaced. Resetting startTime first would return the old solver's state at its own
        // start. With no solver, both read as 0.
        this.startValue = getPosition(-1.0f);
        float velocity = getVelocity(-1.0f);
        this.solver = createSolver(this.startValue - this.targetOffset, velocity);
        this.startTime = SystemClock.elapsedRealtime();
    }

    // Picks the critically damped, overdamped or underdamped solution from the discriminant
    public final Solver createSolver(float displacement, float velocity) {
        float damping = this.damping;
        float mass = this.mass;
        float stiffness = this.stiffness;
        // With the constructor defaults (mass 1, stiffness 800, damping 15), dampingSquared is 225
        // against criticalTerm 3200, so the underdamped branch runs.
        float dampingSquared = damping * damping;
        float criticalTerm = 4.0f * mass * stiffness;
        float discriminant = dampingSquared - criticalTerm;
        int compare = Float.compare(dampingSquared, criticalTerm);
        // The critical case needs exact float equality, e.g. mass 1, stiffness 100, damping 20
        // gives 400 against 400. The solution is (offset + slope*t)*e^(rate*t), with slope fitted
        // to the initial velocity.
        if (compare == 0) {
            float rate = -damping / (mass * 2.0f);
            float slope = velocity - rate * displacement;
            CriticalSolver criticalSolver = new CriticalSolver();
            criticalSolver.offset = displacement;
            criticalSolver.slope = slope;
            criticalSolver.rate = rate;
            // The starting estimate is the time at which this solution's acceleration is zero;
            // solveSettleTime iterates from there.
            criticalSolver.solveSettleTime(-(2.0f * slope / rate + displacement) / slope);
            return criticalSolver;
        }
        if (compare > 0) {
            double negativeDamping = -damping;
            double discriminantValue = discriminant;
            // rate1 is the more negative root, so its term decays faster; e.g. mass 1, stiffness
            // 1, damping 10 gives roots near -9.90 and -0.10. coefA and coefB are fitted so the
            // solution matches the displacement and velocity at time zero.
            double smallerRoot = negativeDamping - Math.sqrt(discriminantValue);
            double twiceMass = mass * 2.0f;
            float rate1 = (float) (smallerRoot / twiceMass);
            float rate2 = (float) ((Math.sqrt(discriminantValue) + negativeDamping) / twiceMass);
            float rateDifference = rate2 - rate1;
            float coefB = (velocity - rate1 * displacement) / rateDifference;
            float coefA = displacement - coefB;
            OverdampedSolver overdampedSolver = new OverdampedSolver();
            overdampedSolver.coefA = coefA;
            overdampedSolver.coefB = coefB;
            overdampedSolver.rate1 = rate1;
            overdampedSolver.rate2 = rate2;
            // The starting estimate is the time at which the two terms' second derivatives have
            // equal magnitude.
            overdampedSolver.solveSettleTime(((float) Math.log(Math.abs(coefA * rate1 * rate1))
                    - (float) Math.log(Math.abs(-coefB * rate2 * rate2))) / rateDifference);
            return overdampedSolver;
        }
        // Underdamped: omega is the damped angular frequency and decay the exponential rate. With
        // the defaults, omega = sqrt(2975)/2, about 27.27, and decay = -7.5. The sine coefficient
        // is fitted to the initial velocity.
        double sqrt = Math.sqrt(criticalTerm - dampingSquared);
        float twiceMass = mass * 2.0f;
        float omega = (float) (sqrt / twiceMass);
        float decay = -damping / twiceMass;
        return new UnderdampedSolver(displacement, (velocity - decay * displacement) / omega, omega, decay);
    }

    /**
     * Displacement e^(decay*t)*(cosCoef*cos(omega*t) + sinCoef*sin(omega*t)). Fields are assigned
     * before the settle search because velocityAt reads them.
     */
    public final class UnderdampedSolver extends Solver {
        public final float cosCoef;
        public final float sinCoef;
        public final float omega;
        public final float decay;

        public UnderdampedSolver(float cosCoef, float sinCoef, float omega, float decay) {
            super();
            this.cosCoef = cosCoef;
            this.sinCoef = sinCoef;
            this.omega = omega;
            this.decay = decay;
            // dampedFreq is recomputed from the spring constants and equals omega up to rounding.
            // step is half its period, the spacing between successive zero crossings.
            float dampingRatio = (float) java.lang.Math.sqrt((damping * damping)
                    / (4.0f * mass * stiffness));
            float naturalFreq = (float) java.lang.Math.sqrt(stiffness / mass);
            float dampedFreq = naturalFreq * ((float) java.lang.Math.sqrt(1.0f - dampingRatio * dampingRatio));
            float step = 6.2831855f / dampedFreq / 2.0f;
            float atan = (float) java.lang.Math.atan(sinCoef / cosCoef);
            // atan is NaN when sinCoef and cosCoef are both zero, which means zero displacement
            // and velocity, so the spring settles at time 0.
            if (!java.lang.Float.isNaN(atan)) {
                // t0 is the first time in [0, pi/omega) where the displacement crosses zero. tp is
                // the first time its velocity is zero, which is a displacement peak.
                float t0 = (((float) java.lang.Math.acos(0.0d)) + atan) % 3.1415927f / omega;
                float vt0 = velocityAt(t0);
                float phase2 = (float) java.lang.Math.atan(dampedFreq / (naturalFreq * dampingRatio));
                float tp = (((float) java.lang.Math.acos(0.0d)) + phase2 + atan) % 3.1415927f / dampedFreq;
                float f = 0.0f;
                float t = t0;
                int i = 0;
                // Moves by half periods from crossing to crossing until the velocity there falls
                // to velocityThreshold, at most 999 times. f, t and tp advance together.
                while (java.lang.Math.abs(vt0) > velocityThreshold - 0.0f && i < 999) {
                    i++;
                    t += step;
                    vt0 = velocityAt(t);
                    f += step;
                    tp += step;
                }
                // -1 marks that no settle time was found. If the peak tp comes before the crossing
                // t, findRoot searches the half period after the peak; if it comes after, the half
                // period ending at tp, floored at 0.
                if (i >= 999) {
                    settleTime = -1.0f;
                } else if ((f <= tp && tp < t) || f == t) {
                    settleTime = findRoot(tp, tp + step);
                } else if (f < t && t < tp) {
                    settleTime = findRoot(Math.max(0.0f, tp - step), tp);
                } else {
                    settleTime = -1.0f;
                }
            } else {
                this.settleTime = 0.0f;
            }
        }

        /**
         * @return settleTime
         */
        @Override
        public final float getSettleTime() {
            return this.settleTime;
        }

        @Override
        public final float estimateSettleTime() {
            float dampingRatio = (float) java.lang.Math.sqrt((damping * damping)
                    / (4.0f * mass * stiffness));
            float naturalFreq = (float) java.lang.Math.sqrt(stiffness / mass);
            float dampedFreq = (float) (naturalFreq *
                    java.lang.Math.sqrt(1.0f - dampingRatio * dampingRatio));
            float phase = (float) java.lang.Math.atan(sinCoef / cosCoef);
            float phase2 = (float) java.lang.Math.atan(dampedFreq / (naturalFreq * dampingRatio));
            float t = (float) ((java.lang.Math.acos(0.0d) + phase2 + phase) %
                    3.141592653589793d / dampedFreq);
            return positionAt(t);
        }

        @Override
        public final float positionAt(float time) {
            // Each evaluation also stores its result in the base position field; velocityAt does
            // the same for velocity.
            float decayFactor = (float) java.lang.Math.pow(2.718281828459045, decay * time);
            float cos = (float) java.lang.Math.cos(omega * time);
            float sin = (float) java.lang.Math.sin(omega * time);
            return this.position = (sinCoef * sin + cosCoef * cos) * decayFactor;
        }

        @Override
        public final float velocityAt(float time) {
            float decayFactor = (float) java.lang.Math.pow(2.718281828459045, decay * time);
            float cos = (float) java.lang.Math.cos(omega * time);
            float sin = (float) java.lang.Math.sin(time * omega);
            // The derivative of the position formula: the decay rate times the oscillation, plus
            // the exponential times the oscillation's derivative.
            return this.velocity = (cosCoef * cos + sinCoef * sin) * (decay * decayFactor)
                    + (sinCoef * omega * cos - omega * cosCoef * sin) * decayFactor;
        }
    }

    /**
     * Displacement coefA*e^(rate1*t) + coefB*e^(rate2*t). createSolver sets these fields before
     * solveSettleTime runs.
     */
    public final class OverdampedSolver extends Solver {
        public float coefA;
        public float coefB;
        public float rate1;
        public float rate2;

        /**
         * @return settleTime
         */
        @Override
        public final float getSettleTime() {
            return this.settleTime;
        }

        @Override
        public final float estimateSettleTime() {
            // The time at which the two velocity terms have equal magnitude. A negative or
            // infinite time falls back to 0, and the displacement there is returned, not the time.
            float t = (((float) Math.log(Math.abs(coefA * rate1))) -
                    ((float) Math.log(Math.abs((-coefB) * rate2)))) / (rate2 - rate1);
            if (t < 0.0f || Float.isInfinite(t)) {
                return positionAt(0.0f);
            }
            return positionAt(t);
        }

        @Override
        public final float positionAt(float time) {
            float firstTerm = coefA * (float) Math.pow(2.718281828459045, rate1 * time);
            float secondExp = (float) Math.pow(2.718281828459045, rate2 * time);
            return position = coefB * secondExp + firstTerm;
        }

        @Override
        public final float velocityAt(float time) {
            float firstTerm = coefA * rate1 * (float) Math.pow(2.718281828459045, rate1 * time);
            return velocity = coefB * rate2 * (float) Math.pow(2.718281828459045, rate2 * time) + firstTerm;
        }
    }

    /**
     * Displacement (offset + slope*t)*e^(rate*t), with fields set by createSolver before
     * solveSettleTime.
     */
    public final class CriticalSolver extends Solver {
        public float offset;
        public float slope;
        public float rate;

        /**
         * @return settleTime
         */
        @Override
        public final float getSettleTime() {
            return settleTime;
        }

        @Override
        public final float estimateSettleTime() {
            // The time at which the velocity is zero. The displacement there is returned, or the
            // one at 0 when that time is negative or infinite.
            float t = -(slope / rate + offset) / slope;
            return positionAt(t < 0.0f || Float.isInfinite(t) ? 0.0f : t);
        }

        @Override
        public final float positionAt(float time) {
            double linear = slope * time + offset;
            return position = (float) (Math.pow(2.718281828459045, rate * time) * linear);
        }

        @Override
        public final float velocityAt(float time) {
            float decayFactor = (float) Math.pow(2.718281828459045, rate * time);
            return velocity = slope * decayFactor + (time * slope + offset) * rate * decayFactor;
        }
    }

    /**
     * Returns the stored position and velocity whatever the time, 0 from the base constructor
     * unless assigned, and reports 0 for both settle values.
     */
    public final class RestingSolver extends Solver {
        public RestingSolver() {
            super();
        }

        /**
         * @return 0
         */
        @Override
        public final float getSettleTime() {
            return 0f;
        }

        /**
         * @return 0
         */
        @Override
        public final float estimateSettleTime() {
            return 0f;
        }

        @Override
        public final float positionAt(float time) {
            return this.position;
        }

        @Override
        public final float velocityAt(float time) {
            return this.velocity;
        }
    }

    /**
     * Shared settle-time search for the closed-form solutions. As an inner class, it reads
     * valueThreshold from the enclosing animation on each search.
     */
    public abstract class Solver {
        /**
         * Scratch buffer of 17 positions spanning 16 equal intervals. findRoot fills it and
         * interpolateRoot reads it, so the two calls must stay paired.
         */
        public final float[] samples;
        /**
         * Last values returned by positionAt and velocityAt.
         */
        public float position;
        public float velocity;
        /**
         * Seconds from the solver's start until the displacement enters the threshold band. It is
         * 0 when at rest or when the search leaves the valid range, and -1 when the iteration
         * limit is hit.
         */
        public float settleTime;

        public abstract float positionAt(float timeElapsed);

        public abstract float velocityAt(float timeElapsed);

        public abstract float getSettleTime();

        public abstract float estimateSettleTime();

        public Solver() {
            samples = new float[17];
            position = 0.0f;
            velocity = 0.0f;
            settleTime = 0.0f;
        }

        /**
         * Searches [start, settleTime], where the second parameter is the end of the interval, for
         * when the displacement enters the band. It samples 17 positions and finds the first
         * interval that crosses +threshold or -threshold; if none does, it returns start.
         */
        public final float findRoot(float start, float settleTime) {
            float increment = (settleTime - start) / 16.0f;
            float crossingLevel = SpringAnimation.this.valueThreshold;
            for (int loopCount = 0; loopCount < 17; loopCount++) {
                samples[loopCount] = positionAt(loopCount * increment + start);
            }
            boolean zeroCrossingDetected = false;
            for (int loopCount = 1; loopCount < 17; loopCount++) {
                float previousSample = samples[loopCount - 1];
                float threshold = SpringAnimation.this.valueThreshold;
                float sample = samples[loopCount];
                if ((sample - threshold) * (previousSample - threshold) < 0.0f) {
                    zeroCrossingDetected = true;
                    crossingLevel = threshold;
                    break;
                }
                if ((sample + threshold) * (previousSample + threshold) < 0.0f) {
                    crossingLevel = -threshold;
                    zeroCrossingDetected = true;
                    break;
                }
            }
            if (!zeroCrossingDetected) {
                return start;
            }
            // A linear estimate of the crossing time inside the sampled interval.
            float nextSample = interpolateRoot(crossingLevel, start, settleTime);
            // Narrow the interval while the estimate is already inside the threshold
            while (Math.abs(positionAt(nextSample)) < SpringAnimation.this.valueThreshold
                    && !(settleTime - nextSample < thresholdScale / 1000.0f)) {
                // Resamples [start, nextSample] and re-interpolates, moving the estimate earlier.
                // It stops once the interval end is within thresholdScale/1000 of the estimate.
                float narrowedIncrement = (nextSample - start) / 16.0f;
                for (int loopCount = 0; loopCount < 17; loopCount++) {
                    samples[loopCount] = positionAt(loopCount * narrowedIncrement + start);
                }
                float refinedSample = interpolateRoot(crossingLevel, start, nextSample);
                settleTime = nextSample;
                nextSample = refinedSample;
            }
            float value = positionAt(nextSample);
            float val = velocityAt(nextSample);
            int loopCount = 0;
            // Newton steps on the displacement until it lies inside the band; after 999 steps, -1
            // is returned.
            while (Math.abs(value) > SpringAnimation.this.valueThreshold) {
                if (loopCount >= 999) {
                    return -1.0f;
                }
                loopCount++;
                nextSample -= value / val;
                value = positionAt(nextSample);
                val = velocityAt(nextSample);
            }
            return nextSample;
        }

        /**
         * Refines a starting estimate with Newton steps t -= x/v until |x| <= valueThreshold. A
         * negative, infinite or NaN estimate starts from 0 instead.
         */
        public final void solveSettleTime(float startEstimate) {
            if (!(startEstimate < 0.0f) && !Float.isInfinite(startEstimate) && !Float.isNaN(startEstimate)) {
                float currentValue = positionAt(startEstimate);
                int halvings = 0;
                // Move the estimate towards zero while the position is already inside the threshold
                while (Math.abs(currentValue) < SpringAnimation.this.valueThreshold) {
                    halvings++;
                    if (halvings > 999) {
                        this.settleTime = startEstimate;
                        return;
                    }
                    // E.g. an estimate of 0.8 s already inside the band is tried at 0.4, then 0.2,
                    // and so on, until the displacement is outside the band and the Newton steps
                    // can start.
                    startEstimate = (startEstimate + 0.0f) / 2.0f;
                    currentValue = positionAt(startEstimate);
                }
            } else {
                startEstimate = 0.0f;
            }
            float value = positionAt(startEstimate);
            float slope = velocityAt(startEstimate);
            int safetyCount = 0;
            while (Math.abs(value) > SpringAnimation.this.valueThreshold) {
                safetyCount++;
                if (safetyCount > 999) {
                    break;
                }
                startEstimate -= value / slope;
                // A step leaving the valid range ends the search with a settle time of 0. This
                // includes a step made infinite by a zero velocity.
                if (startEstimate < 0.0f || Float.isNaN(startEstimate) || Float.isInfinite(startEstimate)) {
                    this.settleTime = 0.0f;
                    return;
                }
                value = positionAt(startEstimate);
                slope = velocityAt(startEstimate);
            }
            // More than 999 steps without entering the band gives -1.
            if (safetyCount > 999) {
                this.settleTime = -1.0f;
                return;
            }
            this.settleTime = startEstimate;
        }

        /**
         * Requires samples to already hold 17 positions over [time, endTime]. The velocity at the
         * midpoint decides whether to look for the first sample rising to level or falling to it.
         * That interval is then interpolated linearly, and endTime is returned if no sample
         * reaches level. E.g. step 0.1 from time 0, level 0.5, samples 0.2 and 0.8 at indices 2
         * and 3 give (2 + 0.5)*0.1 = 0.25.
         */
        public final float interpolateRoot(float level, float time, float endTime) {
            float step = (endTime - time) / 16.0f;
            float midVelocity = velocityAt(new BigDecimal(endTime + time).divide(new BigDecimal("2")).floatValue());
            boolean upSlope = midVelocity > 0.0f;
            for (int i = 1; i < 17; i++) {
                float currentVal = samples[i];
                float prevVal = samples[i - 1];
                float diff = currentVal - prevVal;
                if (upSlope && currentVal >= level) {
                    if (diff != 0.0f) {
                        return (((i - 1) + (level - prevVal) / diff)) * step + time;
                    }
                    return ((i - 1) * step) + time;
                }
                if (!upSlope && currentVal <= level) {
                    if (diff != 0.0f) {
                        return (i - (currentVal - level) / diff) * step + time;
                    }
                    return ((i - 1) * step) + time;
                }
            }
            return endTime;
        }
    }
}
