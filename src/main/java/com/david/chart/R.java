package com.david.chart;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 2131034190;
        public static final int colorPrimary = 2131034192;
        public static final int colorPrimaryDark = 2131034193;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_tri = 2131165378;
        public static final int msg = 2131165492;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int round_rect = 2131558656;
        public static final int triangle = 2131558724;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131689545;
    }
}
