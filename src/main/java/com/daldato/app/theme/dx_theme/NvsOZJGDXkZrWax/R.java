package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

public final class R {
    public static final class attr {
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int theme_one = 0x7f050001;
        public static final int theme_page_seperator = 0x7f050002;
        public static final int theme_twelve = 0x7f050003;
        public static final int theme_show_icon = 0x7f050004;
        public static final int theme_apply = 0x7f050005;
        public static final int cancel = 0x7f050007;
        public static final int download = 0x7f050006;
        public static final int check_dxhome = 0x7f050008;
        public static final int check_dxhome_info = 0x7f050009;
        public static final int ok = 0x7f05000a;
        public static final int invalid_theme = 0x7f05000b;
        public static final int invalid_theme_info = 0x7f05000c;
        public static final int old_dxhome = 0x7f05000d;
        public static final int old_dxhome_info = 0x7f05000e;
        public static final int applying_theme_title = 0x7f05000f;
        public static final int applying_theme_message = 0x7f050010;
    }

    public static final class drawable {
        public static final int com_android_browser = 0x7f020000;
        public static final int com_android_calculator2 = 0x7f020001;
        public static final int com_android_calendar = 0x7f020002;
        public static final int com_android_camera = 0x7f020003;
        public static final int com_android_contacts = 0x7f020004;
        public static final int com_android_contacts2 = 0x7f020005;
        public static final int com_android_deskclock = 0x7f020006;
        public static final int com_android_email = 0x7f020007;
        public static final int com_android_mms = 0x7f020008;
        public static final int com_android_music = 0x7f020009;
        public static final int com_android_quicksearchbox = 0x7f02000a;
        public static final int com_android_settings = 0x7f02000b;
        public static final int com_android_soundrecorder = 0x7f02000c;
        public static final int com_cooliris_media = 0x7f02000d;
        public static final int com_daldato_appmanager = 0x7f02000e;
        public static final int com_iworks_todo = 0x7f02000f;
        public static final int dx_all_apps_button_normal = 0x7f020010;
        public static final int dx_all_apps_button_selector = 0x7f020011;
        public static final int dx_dockbar_backgroud_drawer_port = 0x7f020012;
        public static final int dx_dockbar_backgroud_workspace_port = 0x7f020013;
        public static final int dx_drawer_bckground = 0x7f020014;
        public static final int dx_home = 0x7f020015;
        public static final int dx_home_button_normal = 0x7f020016;
        public static final int dx_home_button_selector = 0x7f020017;
        public static final int dx_left_arrow = 0x7f020018;
        public static final int dx_right_arrow = 0x7f020019;
        public static final int dx_theme_icon_back = 0x7f02001a;
        public static final int dx_theme_icon_front = 0x7f02001b;
        public static final int dx_wallpaper01 = 0x7f02001c;
        public static final int icon = 0x7f02001d;
        public static final int screen_indicator_1 = 0x7f02001e;
        public static final int screen_indicator_2 = 0x7f02001f;
        public static final int screen_indicator_3 = 0x7f020020;
        public static final int screen_indicator_4 = 0x7f020021;
        public static final int screen_indicator_5 = 0x7f020022;
        public static final int screen_indicator_6 = 0x7f020023;
        public static final int screen_indicator_7 = 0x7f020024;
        public static final int screen_indicator_8 = 0x7f020025;
        public static final int screen_indicator_9 = 0x7f020026;
        public static final int screen_indicator_current = 0x7f020027;
        public static final int screen_indicator_more = 0x7f020028;
        public static final int screen_indicator_other = 0x7f020029;
        public static final int screen_indicator_selector_1 = 0x7f02002a;
        public static final int screen_indicator_selector_2 = 0x7f02002b;
        public static final int screen_indicator_selector_3 = 0x7f02002c;
        public static final int screen_indicator_selector_4 = 0x7f02002d;
        public static final int screen_indicator_selector_5 = 0x7f02002e;
        public static final int screen_indicator_selector_6 = 0x7f02002f;
        public static final int screen_indicator_selector_7 = 0x7f020030;
        public static final int screen_indicator_selector_8 = 0x7f020031;
        public static final int screen_indicator_selector_9 = 0x7f020032;
        public static final int screen_indicator_selector_more = 0x7f020033;
        public static final int theme_preview_bottom_bar = 0x7f020034;
        public static final int theme_preview_bottom_left_button = 0x7f020035;
        public static final int theme_preview_bottom_left_button_normal = 0x7f020036;
        public static final int theme_preview_bottom_left_button_pressed = 0x7f020037;
        public static final int theme_preview_bottom_right_button = 0x7f020038;
        public static final int theme_preview_bottom_right_button_normal = 0x7f020039;
        public static final int theme_preview_bottom_right_button_pressed = 0x7f02003a;
        public static final int theme_preview_bottom_single_button = 0x7f02003b;
        public static final int theme_preview_bottom_single_button_normal = 0x7f02003c;
        public static final int theme_preview_bottom_single_button_pressed = 0x7f02003d;
        public static final int theme_preview_button_divider = 0x7f02003e;
        public static final int theme_preview_top_bar = 0x7f02003f;
        public static final int toolbar_folder_normal = 0x7f020040;
        public static final int toolbar_folder_selector = 0x7f020041;
        public static final int toolbar_shortcut_selector = 0x7f020042;
        public static final int toolbar_shortcuts_normal = 0x7f020043;
        public static final int toolbar_wallpaper_normal = 0x7f020044;
        public static final int toolbar_wallpaper_selector = 0x7f020045;
        public static final int toolbar_widget_normal = 0x7f020046;
        public static final int toolbar_widget_selector = 0x7f020047;
    }

    public static final class anim {
        public static final int theme_bottom_bar_enter = 0x7f040000;
        public static final int theme_bottom_bar_exit = 0x7f040001;
        public static final int theme_number_hide = 0x7f040002;
        public static final int theme_number_show = 0x7f040003;
        public static final int theme_top_bar_enter = 0x7f040004;
        public static final int theme_top_bar_exit = 0x7f040005;
    }

    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int theme_theme_preview = 0x7f030001;
    }

    public static final class id {
        public static final int progress_large = 0x01020000;
        public static final int text = 0x7f060000;
        public static final int theme_preview = 0x7f060001;
        public static final int theme_slider_container = 0x7f060002;
        public static final int theme_image_container = 0x7f060003;
        public static final int theme_top_bar = 0x7f060004;
        public static final int theme_name = 0x7f060005;
        public static final int theme_number = 0x7f060006;
        public static final int theme_current_page = 0x7f060007;
        public static final int theme_total_page = 0x7f060008;
        public static final int theme_bottom_bar = 0x7f06000a;
        public static final int theme_info = 0x7f060009;
        public static final int theme_waiting = 0x7f06000b;
        public static final int theme_group_button_two = 0x7f06000c;
        public static final int theme_toggle_icon = 0x7f06000d;
        public static final int theme_divider = 0x7f06000e;
        public static final int theme_apply = 0x7f06000f;
        public static final int theme_group_button_single = 0x7f060010;
        public static final int theme_apply_single = 0x7f060011;
    }
}
