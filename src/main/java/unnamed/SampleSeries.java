/*
 * Collects (time, value) samples in parallel growable arrays and turns them into a CurveFit
 * spline. add appends a sample, doubling both arrays when they are full. rebuild sorts the samples
 * by time, keeps the first value for each distinct time, scales the times by 0.01 and builds the
 * curve, which interpolate then reads. rebuild must run after the last add and before interpolate,
 * because spline stays null until then.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * 存储采样点的基类，按位置排序并去重后构建插值曲线。
 */
public abstract class SampleSeries {
    public String label;
    /**
     * Count of samples in use; slots at index size and beyond are spare capacity.
     */
    public int size;
    public int[] times = new int[10];
    public float[] values = new float[10];
    public CurveFit spline;

    /**
     * Reads dimension 0, the only one, of the curve at f; if rebuild has not yet set spline, this
     * throws NullPointerException.
     */
    public final float interpolate(float f) {
        return (float) spline.getPos(f, 0);
    }

    public void add(int i, float f) {
        // Both arrays grow together so each index still pairs a time with its value; the eleventh
        // add grows 10 slots to 20.
        if (times.length < size + 1) {
            times = Arrays.copyOf(times, times.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }
        times[size] = i;
        values[size] = f;
        size++;
    }

    public void rebuild(int i) {
        float[] values;

        // With no samples, rebuild returns early and leaves spline as it was.
        if (size == 0) {
            return;
        }
        // 用显式栈按时间对样本做非递归快速排序
        int[] stack = new int[times.length + 10];
        values = this.values;
        int top = 0;
        // Each range is pushed right bound first, so every pop reads the left bound before the
        // right one.
        stack[top++] = size - 1;
        stack[top++] = 0;

        while (top > 0) {
            int l = stack[--top];
            int r = stack[--top];

            if (l >= r) continue;

            // The last time in the range is the pivot, and every sample whose time is at most the
            // pivot's moves to the left part.
            int roundTo = times[r];
            int scan = l;
            int store = scan;

            while (scan < r) {
                int currentTime = times[scan];
                if (currentTime <= roundTo) {
                    int tempT = times[store];
                    times[store] = currentTime;
                    times[scan] = tempT;

                    float tempV = values[store];
                    values[store] = this.values[scan];
                    values[scan] = tempV;
                    store++;
                }
                scan++;
            }

            int tempT2 = times[store];
            times[store] = times[r];
            times[r] = tempT2;

            float tempV2 = values[store];
            values[store] = values[r];
            values[r] = tempV2;
            // Both sides of the pivot are pushed as new ranges; empty or single-sample ranges are
            // dropped by the l >= r check when popped.
            stack[top++] = store - 1;
            stack[top++] = l;
            stack[top++] = r;
            stack[top++] = store + 1;
        }
        // 重复的时间只保留第一个样本
        int distinctCount = 1;
        // The sort puts equal times next to each other, so counting the changes between neighbours
        // gives the distinct count; times 5, 5, 8 give 2.
        for (int k = 1; k < size; k++) {
            if (times[k - 1] != times[k]) {
                distinctCount++;
            }
        }
        double[] positions = new double[distinctCount];
        double[][] samples = new double[distinctCount][1];
        int index = 0;
        for (int k = 0; k < size; k++) {
            if (k <= 0 || times[k] != times[k - 1]) {
                // Times are scaled by 0.01, so time 50 becomes position 0.5 on the curve.
                positions[index] = times[k] * 0.01d;
                samples[index][0] = values[k];
                index++;
            }
        }
        // i is passed unchanged to CurveFit.get.
        spline = CurveFit.get(i, positions, samples);
    }

    @Override
    public final String toString() {
        String str = label;
        NumberFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < size; i++) {
            // Each value is formatted with at most two decimals by the "##.##" pattern, so 1.234
            // prints as 1.23.
            str = ServiceRespMapper.newBuilderWith(str, "[").append(times[i]).append(" , ").append(decimalFormat.format(values[i])).append("] ").toString();
        }
        return str;
    }
}
