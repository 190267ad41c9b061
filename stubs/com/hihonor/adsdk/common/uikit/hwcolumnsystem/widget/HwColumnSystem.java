package com.hihonor.adsdk.common.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the Honor UI kit's column system. The spec lists one grid per window class, e.g.
 * "c4m24g12t4-c8m24g12t8-c12m24g12t12": c columns, m margin (dp), g gutter (dp), t columns that
 * the content spans. Windows narrower than 600 dp use the first grid, narrower than 840 dp the
 * second, wider ones the third; the suggested width spans t columns with their gutters.
 */
public class HwColumnSystem {
    private final int suggestWidth;

    public HwColumnSystem(Context context, String spec) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        float widthDp = metrics.widthPixels / density;
        String[] grids = spec.split("-");
        int index = widthDp < 600f ? 0 : (widthDp < 840f ? 1 : 2);
        int[] grid = parse(grids[Math.min(index, grids.length - 1)]);
        int columns = grid[0];
        float margin = grid[1] * density;
        float gutter = grid[2] * density;
        int span = Math.min(grid[3], columns);
        float columnWidth = (metrics.widthPixels - 2 * margin - (columns - 1) * gutter) / columns;
        suggestWidth = Math.max(0, (int) (span * columnWidth + (span - 1) * gutter));
    }

    private static int[] parse(String grid) {
        // order: c, m, g, t
        int[] values = new int[4];
        String keys = "cmgt";
        int key = -1;
        StringBuilder number = new StringBuilder();
        for (int i = 0; i <= grid.length(); i++) {
            char ch = i < grid.length() ? grid.charAt(i) : 'c';
            if (Character.isDigit(ch)) {
                number.append(ch);
                continue;
            }
            if (key >= 0 && number.length() > 0) {
                values[key] = Integer.parseInt(number.toString());
            }
            number.setLength(0);
            key = keys.indexOf(ch);
        }
        if (values[0] <= 0) {
            throw new IllegalArgumentException("bad column spec: " + grid);
        }
        return values;
    }

    public int getSuggestWidth() {
        return suggestWidth;
    }
}
