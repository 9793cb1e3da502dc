// Stand-in for the IndicatorSeekBar library: the seek bar's state handed to onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}
