/*
 * Scales the photo to Share.screenWidth, keeps the aspect ratio, and draws square blocks over a
 * copy of it. Columns before the X split stay untouched, and the rest of the width is filled with
 * the back colour. Each cell from there on is redrawn at a random offset and angle, or dropped.
 * The random generator is seeded from the parameters, so the same settings give the same scatter
 * on every Apply.
 */
package com.fenbera.photo.shattering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenbera.photo.share.Share;

import java.util.Arrays;
import java.util.Random;

/**
 * Cuts the photo into square blocks. Left of X % of the width the photo stays whole; right of it
 * the cells show the back colour and their blocks fly off, further and more scattered the further
 * right they lie.
 */
public class Shatter extends Filter {

    public Shatter() {
        // Count is clamped to 2..100 and X to 0..100.
        intPar = new IntParameter[]{new IntParameter("Count", 20, 2, 100), new IntParameter("X", "%", 50, 0, 100)};
        boolPar = new BoolParameter[]{new BoolParameter("Rotate Blocks", true), new BoolParameter("Shattered Blocks", true)};
        colorPar = new BackColorParameter[]{new BackColorParameter(Color.WHITE)};
    }

    @Override
    public Bitmap Apply(Bitmap src) {
        if (src == null) return null;
        int w = Share.screenWidth;
        // Example: a 2000x1500 source with w = 1080 gives h = 810; max keeps at least one row.
        int h = Math.max(1, Math.round((float) src.getHeight() * w / src.getWidth()));
        Bitmap photo = Bitmap.createScaledBitmap(src, w, h, true);
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);

        int count = intPar[0].value, back = colorPar[0].color;
        boolean rotate = boolPar[0].value, cube = boolPar[1].value;
        float size = (float) w / count;
        // Index of the first column that shatters. Example: w = 1080 and count 20 give size 54,
        // and X = 50 gives ceil(540 / 54) = 10.
        int first = (int) Math.ceil(w * intPar[1].value / 100f / size);
        Random random = new Random(Arrays.hashCode(new int[]{count, intPar[1].value, back, rotate ? 1 : 0, cube ? 1 : 0}));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(back);
        // Paints the back colour over the shattered columns, which is what shows through where
        // blocks move away or are dropped.
        canvas.drawRect(first * size, 0, w, h, paint);
        Paint side = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The side face is the back colour at 3/5 brightness; white (255) becomes 153 in each
        // channel.
        side.setColor(Color.rgb(Color.red(back) * 3 / 5, Color.green(back) * 3 / 5, Color.blue(back) * 3 / 5));
        float half = size / 2, depth = size / 4;
        // An L-shaped face along the block's right and bottom edges, pushed out by depth. It is
        // drawn before the block, so only the part beyond the block's edges stays visible.
        Path sideFace = new Path();
        sideFace.moveTo(half, -half);
        sideFace.lineTo(half + depth, depth - half);
        sideFace.lineTo(half + depth, half + depth);
        sideFace.lineTo(depth - half, half + depth);
        sideFace.lineTo(-half, half);
        sideFace.lineTo(half, half);
        sideFace.close();
        // The block is centred on the origin, so the translate and rotate below turn it about its
        // own centre.
        RectF block = new RectF(-half, -half, half, half);

        // With X = 100, first equals count and no column runs, so count - first is never zero
        // inside the loop.
        for (int col = first; col < count; col++) {
            // 0 at the X line, 1 at the right edge.
            float far = (col - first + 1f) / (count - first);
            for (int row = 0; row * size < h; row++) {
                // dx only moves blocks right, by up to 2 * far * size; dy spans ±1.5 * far * size,
                // and the angle spans ±45°.
                float dx = far * size * 2 * random.nextFloat();
                float dy = far * size * 3 * (random.nextFloat() - .5f);
                float angle = 90 * (random.nextFloat() - .5f);
                // All four draws are taken before this skip, so each cell uses the same amount of
                // randomness whether or not it is drawn. Up to 40% of the blocks in the last
                // column are dropped.
                if (random.nextFloat() < far * .4f) continue;
                canvas.save();
                canvas.translate((col + .5f) * size + dx, (row + .5f) * size + dy);
                if (rotate) canvas.rotate(angle);
                if (cube) canvas.drawPath(sideFace, side);
                Rect cell = new Rect((int) (col * size), (int) (row * size), (int) ((col + 1) * size), (int) ((row + 1) * size));
                // Copies the cell from the unmodified scaled photo, not from out, so earlier
                // blocks never appear inside later ones.
                canvas.drawBitmap(photo, cell, block, paint);
                canvas.restore();
            }
        }
        return out;
    }
}
