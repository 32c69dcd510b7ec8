package android.support.graphics.drawable;

public final class R
{
    
    public static final class attr
    {
    	
    	public final static int font = 2130903220;
		public final static int fontProviderAuthority = 2130903222;
		public final static int fontProviderCerts = 2130903223;
		public final static int fontProviderFetchStrategy = 2130903224;
		public final static int fontProviderFetchTimeout = 2130903225;
		public final static int fontProviderPackage = 2130903226;
		public final static int fontProviderQuery = 2130903227;
		public final static int fontStyle = 2130903228;
		public final static int fontWeight = 2130903229;
    }
    
    public static final class bool
    {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }
    
    
    public static final class color
    {
        public static final int notification_action_color_filter = 2131034187;
        public static final int notification_icon_bg_color = 2131034188;
        public static final int ripple_material_light = 2131034206;
        public static final int secondary_text_default_material_light = 2131034208;
    }
    
    
    public static final class dimen
    {
        public static final int compat_button_inset_horizontal_material = 2131099725;
        public static final int compat_button_inset_vertical_material = 2131099726;
        public static final int compat_button_padding_horizontal_material = 2131099727;
        public static final int compat_button_padding_vertical_material = 2131099728;
        public static final int compat_control_corner_material = 2131099729;
        public static final int notification_action_icon_size = 2131099783;
        public static final int notification_action_text_size = 2131099784;
        public static final int notification_big_circle_margin = 2131099785;
        public static final int notification_content_margin_start = 2131099786;
        public static final int notification_large_icon_height = 2131099787;
        public static final int notification_large_icon_width = 2131099788;
        public static final int notification_main_column_padding_top = 2131099789;
        public static final int notification_media_narrow_margin = 2131099790;
        public static final int notification_right_icon_size = 2131099791;
        public static final int notification_right_side_padding_top = 2131099792;
        public static final int notification_small_icon_background_padding = 2131099793;
        public static final int notification_small_icon_size_as_large = 2131099794;
        public static final int notification_subtext_size = 2131099795;
        public static final int notification_top_pad = 2131099796;
        public static final int notification_top_pad_large_text = 2131099797;
    }
    
    
    public static final class drawable
    {
        public static final int notification_action_background = 2131165297;
        public static final int notification_bg = 2131165298;
        public static final int notification_bg_low = 2131165299;
        public static final int notification_bg_low_normal = 2131165300;
        public static final int notification_bg_low_pressed = 2131165301;
        public static final int notification_bg_normal = 2131165302;
        public static final int notification_bg_normal_pressed = 2131165303;
        public static final int notification_icon_background = 2131165304;
        public static final int notification_template_icon_bg = 2131165305;
        public static final int notification_template_icon_low_bg = 2131165306;
        public static final int notification_tile_bg = 2131165307;
        public static final int notify_panel_notification_icon_bg = 2131165308;
    }
    
    public static final class id
    {
        public static final int action_container = 2131230739;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230742;
        public static final int action_text = 2131230748;
        public static final int actions = 2131230749;
        public static final int async = 2131230756;
        public static final int blocking = 2131230762;
        public static final int chronometer = 2131230782;
        public static final int forever = 2131230821;
        public static final int icon = 2131230831;
        public static final int icon_group = 2131230832;
        public static final int info = 2131230850;
        public static final int italic = 2131230858;
        public static final int line1 = 2131230877;
        public static final int line3 = 2131230878;
        public static final int normal = 2131230906;
        public static final int notification_background = 2131230907;
        public static final int notification_main_column = 2131230908;
        public static final int notification_main_column_container = 2131230909;
        public static final int right_icon = 2131230946;
        public static final int right_side = 2131230947;
        public static final int text = 2131230996;
        public static final int text2 = 2131230997;
        public static final int time = 2131231004;
        public static final int title = 2131231006;
    }
    
    
    
    public static final class integer
    {
        public static final int status_bar_notification_info_maxnum = 2131296265;
    }
    
    public static final class layout
    {
        public static final int notification_action = 2131361848;
        public static final int notification_action_tombstone = 2131361849;
        public static final int notification_template_custom_big = 2131361856;
        public static final int notification_template_icon_group = 2131361857;
        public static final int notification_template_part_chronometer = 2131361861;
        public static final int notification_template_part_time = 2131361862;
    }
    
    
    
    public static final class string
    {
        public static final int status_bar_notification_info_overflow = 2131492916;
    }
    
    
    
    
    public static final class style
    {
        public static final int TextAppearance_Compat_Notification = 2131558660;
        public static final int TextAppearance_Compat_Notification_Info = 2131558661;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558663;
        public static final int TextAppearance_Compat_Notification_Time = 2131558666;
        public static final int TextAppearance_Compat_Notification_Title = 2131558668;
        public static final int Widget_Compat_NotificationActionContainer = 2131558786;
        public static final int Widget_Compat_NotificationActionText = 2131558787;
    }
    
    
    
    
    public static final class styleable
    {
        public static final int[] FontFamily = {2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130903220, 2130903228, 2130903229};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
