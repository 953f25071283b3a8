package nc.bs.oa.oama.ecm.feedback;

public final class R {

    public static final class drawable {
        public static final int bg_edittext = 2130837560;
        public static final int btn_back = 2130837571;
        public static final int btn_back_touch = 2130837572;
        public static final int edittext_color = 2130837708;
        public static final int edittext_color_touch = 2130837709;
        public static final int ic_launcher = 2130837750;
        public static final int select_picture = 2130837982;
        public static final int galnovex_ma_btn_add = 2130838107;
        public static final int galnovex_ma_btn_add_click = 2130838108;
        public static final int galnovex_ma_btn_add_normal = 2130838109;
        public static final int galnovex_ma_btn_check = 2130838110;
        public static final int galnovex_ma_btn_checked = 2130838111;
        public static final int galnovex_ma_btn_checkun = 2130838112;
        public static final int galnovex_ma_btn_photo = 2130838113;
        public static final int galnovex_ma_btn_photo_click = 2130838114;
        public static final int galnovex_ma_btn_photo_normal = 2130838115;
        public static final int galnovex_ma_btn_send = 2130838116;
        public static final int galnovex_ma_btn_send_click = 2130838117;
        public static final int galnovex_ma_btn_send_normal = 2130838118;
        public static final int galnovex_ma_ico_arrow = 2130838119;
        public static final int galnovex_ma_ico_delete = 2130838120;
        public static final int galnovex_ma_ico_image_loading = 2130838121;
        public static final int galnovex_ma_ico_receive = 2130838122;
        public static final int galnovex_ma_ico_send = 2130838123;
        public static final int galnovex_ma_title_back = 2130838124;
        public static final int galnovex_ma_title_back_click = 2130838125;
        public static final int galnovex_ma_title_back_normal = 2130838126;
        public static final int galnovex_ma_title_bg = 2130838127;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099650;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class id {
        public static final int action_settings = 2131362047;
        public static final int addimage = 2131362040;
        public static final int bg = 2131362031;
        public static final int bg_content = 2131362035;
        public static final int bottom = 2131362027;
        public static final int btn_click = 2131362001;
        public static final int btn_click1 = 2131361905;
        public static final int btn_click2 = 2131361906;
        public static final int center = 2131362045;
        public static final int contact_edit = 2131362039;
        public static final int content = 2131361896;
        public static final int content_edit = 2131362038;
        public static final int delete = 2131362042;
        public static final int emtip = 2131362033;
        public static final int fbtime = 2131362032;
        public static final int image = 2131362028;
        public static final int imageClick = 2131362036;
        public static final int imageRl = 2131362041;
        public static final int input = 2131362029;
        public static final int left = 2131362044;
        public static final int line = 2131361998;
        public static final int listview = 2131362026;
        public static final int main_framlayout = 2131362037;
        public static final int right = 2131362046;
        public static final int send = 2131362030;
        public static final int shake = 2131362034;
        public static final int title = 2131361802;
        public static final int titlelayout = 2131362043;
        public static final int tv1 = 2131361996;
        public static final int tv2 = 2131361999;
        public static final int tv_appkey = 2131361997;
        public static final int tv_resp = 2131362000;
    }

    public static final class layout {
        public static final int activity_feed_back_main = 2130903042;
        public static final int activity_main = 2130903046;
        public static final int analytics = 2130903067;
        public static final int feedback = 2130903073;
        public static final int update = 2130903096;
        public static final int galnovex_ma_feedback_detail = 2130903113;
        public static final int galnovex_ma_feedback_detail_item = 2130903114;
        public static final int galnovex_ma_feedback_list = 2130903115;
        public static final int galnovex_ma_feedback_list_item = 2130903116;
        public static final int galnovex_ma_feedback_save = 2130903117;
        public static final int galnovex_ma_title_left_right = 2130903118;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int button_height = 2131034115;
        public static final int button_width = 2131034114;
        public static final int margin_top = 2131034116;
    }

    public static final class menu {
        public static final int feed_back_main = 2131296258;
        public static final int main = 2131296260;
    }
}
