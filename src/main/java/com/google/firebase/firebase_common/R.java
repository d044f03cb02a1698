package com.google.firebase.firebase_common;

public final class R {
    private R() {}

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820841;
        public static final int TextAppearance_Compat_Notification_Info = 2131820842;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820843;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820844;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820845;
        public static final int TextAppearance_Compat_Notification_Media = 2131820846;
        public static final int TextAppearance_Compat_Notification_Time = 2131820847;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820848;
        public static final int TextAppearance_Compat_Notification_Title = 2131820849;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820850;
        public static final int Widget_Compat_NotificationActionContainer = 2131821018;
        public static final int Widget_Compat_NotificationActionText = 2131821019;

        private style() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755070;
        public static final int status_bar_notification_info_overflow = 2131755135;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558492;
        public static final int notification_action_tombstone = 2131558493;
        public static final int notification_media_action = 2131558494;
        public static final int notification_media_cancel_action = 2131558495;
        public static final int notification_template_big_media = 2131558496;
        public static final int notification_template_big_media_custom = 2131558497;
        public static final int notification_template_big_media_narrow = 2131558498;
        public static final int notification_template_big_media_narrow_custom = 2131558499;
        public static final int notification_template_custom_big = 2131558500;
        public static final int notification_template_icon_group = 2131558501;
        public static final int notification_template_lines_media = 2131558502;
        public static final int notification_template_media = 2131558503;
        public static final int notification_template_media_custom = 2131558504;
        public static final int notification_template_part_chronometer = 2131558505;
        public static final int notification_template_part_time = 2131558506;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427336;
        public static final int status_bar_notification_info_maxnum = 2131427345;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361810;
        public static final int action_container = 2131361818;
        public static final int action_divider = 2131361820;
        public static final int action_image = 2131361822;
        public static final int action_text = 2131361829;
        public static final int actions = 2131361830;
        public static final int async = 2131361849;
        public static final int blocking = 2131361855;
        public static final int cancel_action = 2131361861;
        public static final int chronometer = 2131361871;
        public static final int end_padder = 2131361926;
        public static final int forever = 2131361939;
        public static final int icon = 2131361954;
        public static final int icon_group = 2131361955;
        public static final int info = 2131361970;
        public static final int italic = 2131361972;
        public static final int line1 = 2131361981;
        public static final int line3 = 2131361982;
        public static final int media_actions = 2131361991;
        public static final int normal = 2131362012;
        public static final int notification_background = 2131362013;
        public static final int notification_main_column = 2131362014;
        public static final int notification_main_column_container = 2131362015;
        public static final int right_icon = 2131362042;
        public static final int right_side = 2131362043;
        public static final int status_bar_latest_event_content = 2131362092;
        public static final int text = 2131362102;
        public static final int text2 = 2131362103;
        public static final int time = 2131362112;
        public static final int title = 2131362113;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230882;
        public static final int notification_bg = 2131230883;
        public static final int notification_bg_low = 2131230884;
        public static final int notification_bg_low_normal = 2131230885;
        public static final int notification_bg_low_pressed = 2131230886;
        public static final int notification_bg_normal = 2131230887;
        public static final int notification_bg_normal_pressed = 2131230888;
        public static final int notification_icon_background = 2131230889;
        public static final int notification_template_icon_bg = 2131230890;
        public static final int notification_template_icon_low_bg = 2131230891;
        public static final int notification_tile_bg = 2131230892;
        public static final int notify_panel_notification_icon_bg = 2131230893;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165934;
        public static final int compat_button_inset_vertical_material = 2131165935;
        public static final int compat_button_padding_horizontal_material = 2131165936;
        public static final int compat_button_padding_vertical_material = 2131165937;
        public static final int compat_control_corner_material = 2131165938;
        public static final int notification_action_icon_size = 2131166087;
        public static final int notification_action_text_size = 2131166088;
        public static final int notification_big_circle_margin = 2131166089;
        public static final int notification_content_margin_start = 2131166090;
        public static final int notification_large_icon_height = 2131166091;
        public static final int notification_large_icon_width = 2131166092;
        public static final int notification_main_column_padding_top = 2131166093;
        public static final int notification_media_narrow_margin = 2131166094;
        public static final int notification_right_icon_size = 2131166095;
        public static final int notification_right_side_padding_top = 2131166096;
        public static final int notification_small_icon_background_padding = 2131166097;
        public static final int notification_small_icon_size_as_large = 2131166098;
        public static final int notification_subtext_size = 2131166099;
        public static final int notification_top_pad = 2131166100;
        public static final int notification_top_pad_large_text = 2131166101;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099807;
        public static final int notification_icon_bg_color = 2131099808;
        public static final int notification_material_background_media_default_color = 2131099809;
        public static final int primary_text_default_material_dark = 2131099814;
        public static final int ripple_material_light = 2131099819;
        public static final int secondary_text_default_material_dark = 2131099820;
        public static final int secondary_text_default_material_light = 2131099821;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968807;
        public static final int fontProviderAuthority = 2130968809;
        public static final int fontProviderCerts = 2130968810;
        public static final int fontProviderFetchStrategy = 2130968811;
        public static final int fontProviderFetchTimeout = 2130968812;
        public static final int fontProviderPackage = 2130968813;
        public static final int fontProviderQuery = 2130968814;
        public static final int fontStyle = 2130968815;
        public static final int fontWeight = 2130968817;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130968816, R.attr.fontWeight, 2130969197};

        private styleable() {
        }
    }
}
