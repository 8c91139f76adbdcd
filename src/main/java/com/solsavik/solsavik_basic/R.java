package com.solsavik.solsavik_basic;

public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_shell_online = 2131230869;
        public static int ic_shell_away = 2131230867;
        public static int ic_shell_offline = 2131230868;
        public static int ic_launcher_background = 2131230862;
        public static int ic_launcher_foreground = 2131230865;
        public static int ic_launcher_cf_background = 2131230863;
        public static int ic_launcher_cf_foreground = 2131230864;
        public static int wysp_widget_bg = 2131230891;
        public static int ic_warn_triangle = 2131230870;
        public static int ic_check_circle = 2131230861;
        public static int ic_push_standby = 2131230866;
        public static int ic_cf_mark = 2131230860;
        public static int launch_background = 2131230871;
        public static int splash_blank = 2131230886;
        public static int splash_wysp = 2131230887;

        private drawable() {}
    }

    public static final class layout {
        public static int wysp_status_widget = 2131494089;
        public static int cf_status_widget = 2131493094;

        private layout() {}
    }

    public static final class xml {
        public static int wysp_status_widget_info = 2131886086;
        public static int cf_status_widget_info = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int network_security_config = 2131886085;

        private xml() {}
    }

    public static final class color {
        public static int splash_bg = 2131099787;
        public static int wysp_widget_bg = 2131099796;
        public static int wysp_widget_ready = 2131099798;
        public static int wysp_widget_standby = 2131099799;
        public static int wysp_widget_idle = 2131099797;
        public static int wysp_widget_text = 2131099800;
        public static int wysp_widget_text_dim = 2131099801;

        private color() {}
    }

    public static final class id {
        public static int wysp_widget_root = 2131296609;
        public static int wysp_widget_ok = 2131296608;
        public static int wysp_widget_standby = 2131296610;
        public static int wysp_widget_warn = 2131296611;
        public static int wysp_widget_icon = 2131296607;

        private id() {}
    }

    public static final class string {
        public static int wysp_widget_ready = 2131689573;
        public static int wysp_widget_idle = 2131689571;
        public static int wysp_widget_name = 2131689572;
        public static int wysp_widget_desc = 2131689570;
        public static int cf_widget_desc = 2131689507;
        public static int cf_widget_name = 2131689508;
        public static int gcm_defaultSenderId = 2131689552;
        public static int google_api_key = 2131689558;
        public static int google_app_id = 2131689559;
        public static int google_crash_reporting_api_key = 2131689560;
        public static int google_storage_bucket = 2131689561;
        public static int project_id = 2131689564;

        private string() {}
    }

    public static final class raw {
        public static int ring_default = 2131623941;
        public static int ring_classic = 2131623940;
        public static int ring_soft = 2131623945;
        public static int ring_siren = 2131623944;
        public static int ring_pulse = 2131623943;
        public static int ring_alarm = 2131623939;
        public static int ring_german = 2131623942;
        public static int chat_ping = 2131623936;

        private raw() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_cf = 2131558401;

        private mipmap() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131755202;
        public static int NormalTheme = 2131755203;

        private style() {}
    }
}
