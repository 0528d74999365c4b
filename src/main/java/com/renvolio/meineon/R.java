package com.renvolio.meineon;

public final class R {

    public static final class color {
        public static int ic_launcher_background = 2131099772;
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131231040;
        public static int ic_launcher_foreground = 2131231041;
        public static int splash = 2131231158;
    }

    public static final class layout {
        public static int activity_main = 2131492893;
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    public static final class string {
        public static int app_name = 2131951651;
        public static int custom_url_scheme = 2131951752;
        public static int default_web_client_id = 2131951755;
        public static int firebase_database_url = 2131951780;
        public static int gcm_defaultSenderId = 2131951785;
        public static int google_api_key = 2131951787;
        public static int google_app_id = 2131951788;
        public static int google_crash_reporting_api_key = 2131951789;
        public static int google_storage_bucket = 2131951790;
        public static int package_name = 2131951903;
        public static int project_id = 2131951915;
        public static int title_activity_main = 2131951941;
    }

    public static final class style {
        public static int AppTheme = 2132017161;
        public static int AppTheme_NoActionBar = 2132017163;
        public static int AppTheme_NoActionBarLaunch = 2132017164;
    }

    public static final class xml {
        public static int config = 2132148224;
        public static int file_paths = 2132148226;
    }

    private R() {
    }
}
