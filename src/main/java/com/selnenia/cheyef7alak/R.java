package com.selnenia.cheyef7alak;

public final class R {
    public static final class anim {
        public static final int side_in_up=0x7f040000;
        public static final int side_up_in=0x7f040001;
    }
    public static final class array {
        public static final int tracor_arrays=0x7f080000;
    }
    public static final class attr {
        public static final int default_icon=0x7f010000;
        public static final int error_icon=0x7f010001;
    }
    public static final class dimen {
        public static final int captionFontSize=0x7f070003;
        public static final int labelFontSize=0x7f070005;
        public static final int padding_large=0x7f070002;
        public static final int padding_medium=0x7f070001;
        public static final int padding_small=0x7f070000;
        public static final int skipFontSize=0x7f070004;
    }
    public static final class drawable {
        public static final int about_selnenia_facebook_icon=0x7f020000;
        public static final int about_selnenia_feedback_button=0x7f020001;
        public static final int about_selnenia_linked_icon=0x7f020002;
        public static final int about_selnenia_slogan=0x7f020003;
        public static final int about_selnenia_twitter_icon=0x7f020004;
        public static final int about_selnenia_website_icon=0x7f020005;
        public static final int about_us_selnenia_signiture=0x7f020006;
        public static final int about_us_logo=0x7f020007;
        public static final int accept=0x7f020008;
        public static final int ads_selector=0x7f020009;
        public static final int selnenia_signature=0x7f02000a;
        public static final int back_btn=0x7f02000b;
        public static final int cam_selector=0x7f02000c;
        public static final int cheyef7alak_intro_header=0x7f02000d;
        public static final int cheyef7alak_logo=0x7f02000e;
        public static final int cheyef7alak_splash=0x7f02000f;
        public static final int cheyeflasticon=0x7f020010;
        public static final int close=0x7f020011;
        public static final int cre8manialogo=0x7f020012;
        public static final int fb_icon=0x7f020013;
        public static final int fb_login_button=0x7f020014;
        public static final int ic_action_search=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int lbclogoabout=0x7f020017;
        public static final int library_categories_next_arrow=0x7f020018;
        public static final int library_categories_next_arrow_dimmed=0x7f020019;
        public static final int library_categories_previous_arrow=0x7f02001a;
        public static final int library_location_icon=0x7f02001b;
        public static final int logo_splah=0x7f02001c;
        public static final int mail_icon=0x7f02001d;
        public static final int main512=0x7f02001e;
        public static final int maps_icon=0x7f02001f;
        public static final int menu=0x7f020020;
        public static final int my_photos=0x7f020021;
        public static final int my_pro_selector=0x7f020022;
        public static final int my_videos=0x7f020023;
        public static final int navigation_bar_map_view_icon=0x7f020024;
        public static final int navigation_bar_share_icon=0x7f020025;
        public static final int no_published=0x7f020026;
        public static final int place_holder300=0x7f020027;
        public static final int place_holder35=0x7f020028;
        public static final int place_holder_my_profile=0x7f020029;
        public static final int reject=0x7f02002a;
        public static final int settings_selector=0x7f02002b;
        public static final int tab_ad_neutral=0x7f02002c;
        public static final int tab_bg_pressed=0x7f02002d;
        public static final int tab_bg_selected=0x7f02002e;
        public static final int tab_bg_selector=0x7f02002f;
        public static final int tab_bg_unselected=0x7f020030;
        public static final int tab_close_neutral=0x7f020031;
        public static final int tab_library_neutral=0x7f020032;
        public static final int tab_profile_neutral=0x7f020033;
        public static final int tab_settings_neutral=0x7f020034;
        public static final int tab_text_selector=0x7f020035;
        public static final int tab_upload_neutral=0x7f020036;
        public static final int tab_widget_item_selector=0x7f020037;
        public static final int tellfrd_icon=0x7f020038;
        public static final int upload_area_topics_combo_box=0x7f020039;
        public static final int upload_btn=0x7f02003a;
        public static final int video_ind=0x7f02003b;
        public static final int web_icon=0x7f02003c;
    }
    public static final class id {
        public static final int Button01=0x7f0a001e;
        public static final int Button02=0x7f0a001f;
        public static final int Partners=0x7f0a0012;
        public static final int about_selnenia_facebook_btn=0x7f0a0005;
        public static final int about_selnenia_feedback_btn=0x7f0a0008;
        public static final int about_selnenia_linked_btn=0x7f0a0006;
        public static final int about_selnenia_signature=0x7f0a0003;
        public static final int about_selnenia_twitter_btn=0x7f0a0004;
        public static final int about_selnenia_website_btn=0x7f0a0007;
        public static final int about_cheyef=0x7f0a0036;
        public static final int about_us=0x7f0a0035;
        public static final int aboutaps2you_backbtn=0x7f0a0002;
        public static final int aboutcheyef7alak_backbtn=0x7f0a0009;
        public static final int accPhoto=0x7f0a001b;
        public static final int actionbar=0x7f0a0000;
        public static final int adsView=0x7f0a0017;
        public static final int ads_main_list=0x7f0a0014;
        public static final int ads_row_image=0x7f0a0015;
        public static final int ads_row_title=0x7f0a0016;
        public static final int selnenia_logo=0x7f0a0013;
        public static final int area_combo=0x7f0a004a;
        public static final int backbutton_layout=0x7f0a0001;
        public static final int ban=0x7f0a0040;
        public static final int bgPhoto=0x7f0a0047;
        public static final int brought=0x7f0a0010;
        public static final int camerapreview=0x7f0a0020;
        public static final int captionTxt=0x7f0a0048;
        public static final int cheyef_fb=0x7f0a000c;
        public static final int cheyef_mail=0x7f0a000f;
        public static final int cheyef_tell=0x7f0a000e;
        public static final int cheyef_web=0x7f0a000d;
        public static final int city_name=0x7f0a001d;
        public static final int email=0x7f0a0026;
        public static final int fbLoginBtn=0x7f0a0021;
        public static final int fb_sign_out=0x7f0a0033;
        public static final int gridView1=0x7f0a002e;
        public static final int imgWebViews=0x7f0a0030;
        public static final int lazyimage_image=0x7f0a0024;
        public static final int lazyimage_progress=0x7f0a0023;
        public static final int lbcLogo=0x7f0a0011;
        public static final int lib=0x7f0a0037;
        public static final int lin=0x7f0a000b;
        public static final int location=0x7f0a003e;
        public static final int location_img=0x7f0a003d;
        public static final int mainRL=0x7f0a004e;
        public static final int mainRel=0x7f0a0038;
        public static final int menu_settings=0x7f0a004f;
        public static final int mobile=0x7f0a0027;
        public static final int my_fb_photo=0x7f0a0029;
        public static final int my_photos_nb=0x7f0a002a;
        public static final int my_videos_nb=0x7f0a002b;
        public static final int myprofile_noitems_img=0x7f0a002d;
        public static final int name=0x7f0a0025;
        public static final int no_it=0x7f0a002c;
        public static final int nxt_arrow=0x7f0a0043;
        public static final int open_dialog=0x7f0a004d;
        public static final int pb1=0x7f0a0018;
        public static final int pb2=0x7f0a0045;
        public static final int pb4=0x7f0a004c;
        public static final int pbb=0x7f0a003a;
        public static final int profile_media_image=0x7f0a0031;
        public static final int profile_media_video_indicator=0x7f0a0032;
        public static final int progressBar1=0x7f0a002f;
        public static final int racemap_mapview=0x7f0a0028;
        public static final int rejPhoto=0x7f0a001c;
        public static final int shareBtn=0x7f0a004b;
        public static final int sign_out_in=0x7f0a0034;
        public static final int skipBtn=0x7f0a0022;
        public static final int subs_image=0x7f0a0039;
        public static final int subs_name=0x7f0a003b;
        public static final int switch_views=0x7f0a0046;
        public static final int takenPhoto=0x7f0a0019;
        public static final int top10_main_list=0x7f0a0044;
        public static final int top_img=0x7f0a003f;
        public static final int topics_combo=0x7f0a0049;
        public static final int topten_row_location_layout=0x7f0a003c;
        public static final int traffic_corruption=0x7f0a0041;
        public static final int txt_abt=0x7f0a000a;
        public static final int txt_traffic_corruption=0x7f0a0042;
        public static final int videoLogo=0x7f0a001a;
        public static final int viewpager=0x01010000;
    }
    public static final class layout {
        public static final int about_selnenia_main=0x7f030000;
        public static final int about_ch=0x7f030001;
        public static final int ads=0x7f030002;
        public static final int ads_row=0x7f030003;
        public static final int ads_web_view=0x7f030004;
        public static final int cam=0x7f030005;
        public static final int city_area_row=0x7f030006;
        public static final int custom=0x7f030007;
        public static final int customcam=0x7f030008;
        public static final int fb_login=0x7f030009;
        public static final int lazyimage=0x7f03000a;
        public static final int list_item=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int map_main=0x7f03000d;
        public static final int my_profile_layout=0x7f03000e;
        public static final int pic_webview=0x7f03000f;
        public static final int profile_media=0x7f030010;
        public static final int settings=0x7f030011;
        public static final int splash=0x7f030012;
        public static final int tab_indicator=0x7f030013;
        public static final int tabbed=0x7f030014;
        public static final int top10_row=0x7f030015;
        public static final int topten=0x7f030016;
        public static final int upload=0x7f030017;
        public static final int view_pager_layout=0x7f030018;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int SkipString=0x7f05000d;
        public static final int about_selnenia_email=0x7f05000f;
        public static final int about_selnenia_feedback_subject=0x7f050011;
        public static final int about_cheyef_email=0x7f050010;
        public static final int about_txt=0x7f050013;
        public static final int adsAct=0x7f05000a;
        public static final int app_id=0x7f05000c;
        public static final int app_name=0x7f050000;
        public static final int selnenia_eyetracking_log_bulk=0x7f050002;
        public static final int selnenia_eyetracking_register=0x7f050001;
        public static final int selnenia_eyetracking_shared_prefs=0x7f050003;
        public static final int area_prompt=0x7f050012;
        public static final int captionBtnHint=0x7f05000b;
        public static final int debug_key=0x7f050008;
        public static final int hello=0x7f050004;
        public static final int hello_world=0x7f050005;
        public static final int menu_settings=0x7f050006;
        public static final int release_key=0x7f050009;
        public static final int title_activity_main=0x7f050007;
        public static final int topics_prompt=0x7f05000e;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int TextAppearance_Widget_TabWidget=0x7f060002;
        public static final int Widget_TabWidget=0x7f060001;
    }
    public static final class styleable {
        public static final int[] LazyImage = {
            0x7f010000, 0x7f010001
        };
        public static final int LazyImage_default_icon = 0;
        public static final int LazyImage_error_icon = 1;
    };
}
