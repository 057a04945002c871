package com.sollelix.google.billing;

public final class R {
    public static final class drawable {
        public static final int ic_action_search = 0x7f020130;
        public static final int ic_launcher = 0x7f020131;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int google_secret_id = 0x7f070001;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
    }
}
