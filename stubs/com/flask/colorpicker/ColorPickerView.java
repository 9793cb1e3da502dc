// Stand-in for the colour picker library: shows rows of colour dots, density hues across
// (light, full and dark) and a row of greys; a touch picks the dot under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {FLOWER}

    private static final int ROWS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    int colorAt(int col, int row) {
        if (row == ROWS - 1) {
            int v = 255 - 255 * col / Math.max(1, density - 1);
            return Color.rgb(v, v, v);
        }
        float[] s = {.4f, 1f, 1f}, v = {1f, 1f, .55f};
        return Color.HSVToColor(new float[]{360f * col / density, s[row], v[row]});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(w, w * ROWS / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int row = 0; row < ROWS; row++)
            for (int col = 0; col < density; col++) {
                int c = colorAt(col, row);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c);
                canvas.drawCircle((col + .5f) * cell, (row + .5f) * cell, cell * .4f, paint);
                if (c == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle((col + .5f) * cell, (row + .5f) * cell, cell * .45f, paint);
                }
            }
    }

    /**
     * A touch here picks a dot from a fixed grid of density columns by four rows; the library's
     * view instead picks from the colour wheel its renderer draws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (float) getWidth() / density;
        int col = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
        int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / cell)));
        selectedColor = colorAt(col, row);
        if (listener != null) listener.onColorSelected(selectedColor);
        invalidate();
        return true;
    }
}
