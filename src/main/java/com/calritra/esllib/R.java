package com.calritra.esllib;

public final class R {
    public static final class style {
        public static final int AppTheme = 2131951629;
    }

    public static final class string {
        public static final int app_name = 2131886329;
    }

    public static final class layout {
        public static final int activity_main22 = 2131492950;
    }

    public static final class id {
        public static final int account = 2131296329;
        public static final int button = 2131296539;
        public static final int edit_text = 2131296758;
        public static final int intercom = 2131296968;
        public static final int password = 2131297331;
        public static final int radio_button1 = 2131297404;
        public static final int radio_button10 = 2131297405;
        public static final int radio_button11 = 2131297406;
        public static final int radio_button12 = 2131297407;
        public static final int radio_button13 = 2131297408;
        public static final int radio_button14 = 2131297409;
        public static final int radio_button15 = 2131297410;
        public static final int radio_button16 = 2131297411;
        public static final int radio_button2 = 2131297412;
        public static final int radio_button3 = 2131297413;
        public static final int radio_button4 = 2131297414;
        public static final int radio_button5 = 2131297415;
        public static final int radio_button6 = 2131297416;
        public static final int radio_button7 = 2131297417;
        public static final int radio_button8 = 2131297418;
        public static final int radio_button9 = 2131297419;
        public static final int radio_group = 2131297420;
        public static final int start_service = 2131297636;
        public static final int text1 = 2131297702;
        public static final int text2 = 2131297703;
        public static final int text3 = 2131297704;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231125;
        public static final int ic_launcher_foreground = 2131231126;
        public static final int notify_icon = 2131231456;
    }

    public static final class color {
        public static final int colorAccent = 2131099760;
        public static final int colorPrimary = 2131099761;
        public static final int colorPrimaryDark = 2131099762;
    }
}
