package com.solvarex.appygearfit;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int master_app_name = 0x7f040001;
        public static final int app_not_installed = 0x7f040002;
        public static final int service_not_available = 0x7f040003;
        public static final int loading = 0x7f040004;
        public static final int no_news = 0x7f040005;
        public static final int no_more_news = 0x7f040006;
        public static final int open_in_app = 0x7f040007;
    }

    public static final class color {
        public static final int splash_background = 0x7f030000;
        public static final int dim_background = 0x7f030001;
        public static final int dim_background_transparent = 0x7f030002;
    }

    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int default_image = 0x7f020001;
        public static final int ic_open_in_app = 0x7f020002;
        public static final int icon = 0x7f020003;
    }

    public static final class attr {
    }
}
