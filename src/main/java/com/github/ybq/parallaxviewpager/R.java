package com.github.ybq.parallaxviewpager;

public final class R {
    public static final class attr {
        public static final int interpolator = 2130772229;
        public static final int mode = 2130772227;
        public static final int outset = 2130772228;
        public static final int shadow_width = 2130772230;
        public static final int left_shadow = 2130772231;
        public static final int right_shadow = 2130772232;
    }

    public static final class id {
        public static final int left_overlay = 2131624001;
        public static final int none = 2131623961;
        public static final int right_overlay = 2131624002;
    }

    public static final class styleable {
        public static final int[] ParallaxViewPager = new int[]{2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232};
        public static final int ParallaxViewPager_interpolator = 2;
        public static final int ParallaxViewPager_mode = 0;
        public static final int ParallaxViewPager_outset = 1;
        public static final int ParallaxViewPager_shadow_width = 3;
        public static final int ParallaxViewPager_left_shadow = 4;
        public static final int ParallaxViewPager_right_shadow = 5;

        public styleable() {
        }
    }
}
