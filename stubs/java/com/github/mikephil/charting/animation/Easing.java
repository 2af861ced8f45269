/* Stand-in for MPAndroidChart's Easing (not served here): the easing options the project passes to the chart animations. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only Linear exists here; MPAndroidChart offers many options.
         */
        Linear
    }
}
