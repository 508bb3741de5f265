package com.obnevel.app.a29e52c4f73f249099289faecb01289a1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static int dialog_enter=0x7f040000;
        public static int dialog_exit=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static int app_start=0x7f020000;
        public static int ic_action_search=0x7f020001;
        public static int ic_launcher=0x7f020002;
    }
    public static final class id {
        public static int menu_settings=0x7f080001;
        public static int webview=0x7f080000;
    }
    public static final class layout {
        public static int app_kit_main=0x7f030000;
        public static int app_start=0x7f030001;
    }
    public static final class menu {
        public static int app_kit_main=0x7f070000;
        public static int app_loading=0x7f070001;
    }
    public static final class string {
        public static int app_name=0x7f050000;
        public static int menu_settings=0x7f050001;
        public static int title_activity_app_kit_main=0x7f050002;
        public static int title_activity_app_loading=0x7f050003;
        public static int hello_world=0x7f050004;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f060000;
        public static int AppTheme=0x7f060001;
        public static int Dialog_Fullscreen=0x7f060002;
        public static int dialog_dismiss_style=0x7f060003;
        public static int dialog_create_style=0x7f060004;
    }
}
