/*
 * Base for an effect. Subclasses fill the three parameter arrays in their constructor, and Apply
 * reads them to build a new bitmap. Parameter fields are final, so changing a setting means
 * putting a new parameter object into its array slot.
 */
package com.fenbera.photo.shattering.effect;

import android.graphics.Bitmap;

/**
 * An effect with its parameters. The screen replaces single parameters and calls Apply again.
 */
public abstract class Filter {

    public IntParameter[] intPar;
    public BoolParameter[] boolPar;
    public BackColorParameter[] colorPar;

    public abstract Bitmap Apply(Bitmap src);

    public static class IntParameter {
        public final String name;
        public final int value;

        public IntParameter(String name, int value, int min, int max) {
            this(name, "", value, min, max);
        }

        /**
         * The value is kept inside min..max.
         */
        public IntParameter(String name, String suffix, int value, int min, int max) {
            this.name = name;
            // Example: a value of 150 with range 0..100 is stored as 100, and -5 is stored as 0.
            this.value = Math.max(min, Math.min(max, value));
        }
    }

    public static class BoolParameter {
        public final String name;
        public final boolean value;

        public BoolParameter(String name, boolean value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class BackColorParameter {
        public final int color;

        public BackColorParameter(int color) {
            this.color = color;
        }
    }
}
