package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296278;
        public static final int action_text = 2131296300;
        public static final int actions = 2131296304;
        public static final int async = 2131296313;
        public static final int blocking = 2131296321;
        public static final int chronometer = 2131296348;
        public static final int forever = 2131296397;
        public static final int ghost_view = 2131296398;
        public static final int icon = 2131296425;
        public static final int icon_group = 2131296427;
        public static final int info = 2131296433;
        public static final int italic = 2131296434;
        public static final int line1 = 2131296467;
        public static final int line3 = 2131296468;
        public static final int normal = 2131296489;
        public static final int notification_background = 2131296490;
        public static final int notification_main_column = 2131296491;
        public static final int notification_main_column_container = 2131296492;
        public static final int parent_matrix = 2131296500;
        public static final int right_icon = 2131296518;
        public static final int right_side = 2131296519;
        public static final int save_image_matrix = 2131296523;
        public static final int save_non_transition_alpha = 2131296524;
        public static final int save_scale_type = 2131296525;
        public static final int tag_transition_group = 2131296574;
        public static final int text = 2131296576;
        public static final int text2 = 2131296577;
        public static final int time = 2131296584;
        public static final int title = 2131296585;
        public static final int transition_current_scene = 2131296594;
        public static final int transition_layout_save = 2131296595;
        public static final int transition_position = 2131296596;
        public static final int transition_scene_layoutid_cache = 2131296597;
        public static final int transition_transform = 2131296598;
    }
}
