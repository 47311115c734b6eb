package com.example.umengshare;

public final class R {
    public static final class style {
        public static final int ACPLDialog=2131427468;
        public static final int Theme_UMDefault=2131427705;
        public static final int Theme_UMDialog=2131427706;
        public static final int umeng_socialize_action_bar_item_im=2131427830;
        public static final int umeng_socialize_action_bar_item_tv=2131427831;
        public static final int umeng_socialize_action_bar_itemlayout=2131427832;
        public static final int umeng_socialize_dialog_anim_fade=2131427833;
        public static final int umeng_socialize_dialog_animations=2131427834;
        public static final int umeng_socialize_divider=2131427835;
        public static final int umeng_socialize_edit_padding=2131427836;
        public static final int umeng_socialize_list_item=2131427837;
        public static final int umeng_socialize_popup_dialog=2131427838;
        public static final int umeng_socialize_popup_dialog_anim=2131427839;
        public static final int umeng_socialize_shareboard_animation=2131427840;
    }
    public static final class string {
        public static final int pull_to_refresh_pull_label=2131296623;
        public static final int pull_to_refresh_refreshing_label=2131296624;
        public static final int pull_to_refresh_release_label=2131296625;
        public static final int pull_to_refresh_tap_label=2131296626;
        public static final int umeng_example_home_btn_plus=2131296660;
        public static final int umeng_socialize_back=2131296661;
        public static final int umeng_socialize_cancel_btn_str=2131296662;
        public static final int umeng_socialize_comment=2131296663;
        public static final int umeng_socialize_comment_detail=2131296664;
        public static final int umeng_socialize_content_hint=2131296665;
        public static final int umeng_socialize_friends=2131296666;
        public static final int umeng_socialize_img_des=2131296667;
        public static final int umeng_socialize_login=2131296668;
        public static final int umeng_socialize_login_qq=2131296669;
        public static final int umeng_socialize_mail=2131296670;
        public static final int umeng_socialize_msg_hor=2131296671;
        public static final int umeng_socialize_msg_min=2131296672;
        public static final int umeng_socialize_msg_sec=2131296673;
        public static final int umeng_socialize_near_At=2131296674;
        public static final int umeng_socialize_network_break_alert=2131296675;
        public static final int umeng_socialize_send=2131296676;
        public static final int umeng_socialize_send_btn_str=2131296677;
        public static final int umeng_socialize_share=2131296678;
        public static final int umeng_socialize_share_content=2131296679;
        public static final int umeng_socialize_sina=2131296680;
        public static final int umeng_socialize_sms=2131296681;
        public static final int umeng_socialize_text_add_custom_platform=2131296682;
        public static final int umeng_socialize_text_alipay_key=2131296683;
        public static final int umeng_socialize_text_authorize=2131296684;
        public static final int umeng_socialize_text_choose_account=2131296685;
        public static final int umeng_socialize_text_comment_hint=2131296686;
        public static final int umeng_socialize_text_douban_key=2131296687;
        public static final int umeng_socialize_text_evernote_key=2131296688;
        public static final int umeng_socialize_text_facebook_key=2131296689;
        public static final int umeng_socialize_text_flickr_key=2131296690;
        public static final int umeng_socialize_text_foursquare_key=2131296691;
        public static final int umeng_socialize_text_friend_list=2131296692;
        public static final int umeng_socialize_text_googleplus_key=2131296693;
        public static final int umeng_socialize_text_instagram_key=2131296694;
        public static final int umeng_socialize_text_kakao_key=2131296695;
        public static final int umeng_socialize_text_laiwangdynamic_key=2131296696;
        public static final int umeng_socialize_text_line_key=2131296697;
        public static final int umeng_socialize_text_linkedin_key=2131296698;
        public static final int umeng_socialize_text_loading_message=2131296699;
        public static final int umeng_socialize_text_login_fail=2131296700;
        public static final int umeng_socialize_text_more_key=2131296701;
        public static final int umeng_socialize_text_pinterest_key=2131296702;
        public static final int umeng_socialize_text_pocket_key=2131296703;
        public static final int umeng_socialize_text_qq_key=2131296704;
        public static final int umeng_socialize_text_qq_zone_key=2131296705;
        public static final int umeng_socialize_text_renren_key=2131296706;
        public static final int umeng_socialize_text_sina_key=2131296707;
        public static final int umeng_socialize_text_tencent_key=2131296708;
        public static final int umeng_socialize_text_tencent_no_connection=2131296709;
        public static final int umeng_socialize_text_tencent_no_install=2131296710;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=2131296711;
        public static final int umeng_socialize_text_tencent_version_no_match=2131296712;
        public static final int umeng_socialize_text_tumblr_key=2131296713;
        public static final int umeng_socialize_text_twitter_key=2131296714;
        public static final int umeng_socialize_text_ucenter=2131296715;
        public static final int umeng_socialize_text_unauthorize=2131296716;
        public static final int umeng_socialize_text_visitor=2131296717;
        public static final int umeng_socialize_text_waitting=2131296718;
        public static final int umeng_socialize_text_waitting_message=2131296719;
        public static final int umeng_socialize_text_waitting_qq=2131296720;
        public static final int umeng_socialize_text_waitting_qzone=2131296721;
        public static final int umeng_socialize_text_waitting_redirect=2131296722;
        public static final int umeng_socialize_text_waitting_share=2131296723;
        public static final int umeng_socialize_text_waitting_weixin=2131296724;
        public static final int umeng_socialize_text_waitting_weixin_circle=2131296725;
        public static final int umeng_socialize_text_waitting_yixin=2131296726;
        public static final int umeng_socialize_text_waitting_yixin_circle=2131296727;
        public static final int umeng_socialize_text_weixin_circle_key=2131296728;
        public static final int umeng_socialize_text_weixin_fav_key=2131296729;
        public static final int umeng_socialize_text_weixin_key=2131296730;
        public static final int umeng_socialize_text_wenxin_fav=2131296731;
        public static final int umeng_socialize_text_whatsapp_key=2131296732;
        public static final int umeng_socialize_text_ydnote_key=2131296733;
        public static final int umeng_socialize_text_yixin_key=2131296734;
        public static final int umeng_socialize_text_yixincircle_key=2131296735;
        public static final int umeng_socialize_tip_blacklist=2131296736;
        public static final int umeng_socialize_tip_loginfailed=2131296737;
        public static final int umeng_socialize_ucenter_login_title_guide=2131296738;
        public static final int umeng_socialize_ucenter_login_title_platform=2131296739;
    }
    public static final class layout {
        public static final int umeng_socialize_oauth_dialog=2130968747;
        public static final int umeng_socialize_post_share=2130968748;
        public static final int umeng_socialize_shareboard_item=2130968749;
        public static final int umeng_socialize_titile_bar=2130968750;
    }
    public static final class id {
        public static final int progress_bar_parent=2131755613;
        public static final int umeng_socialize_follow=2131755610;
        public static final int umeng_socialize_follow_check=2131755611;
        public static final int umeng_socialize_follow_layout=2131755617;
        public static final int umeng_socialize_location_ic=2131755619;
        public static final int umeng_socialize_location_progressbar=2131755620;
        public static final int umeng_socialize_share_at=2131755621;
        public static final int umeng_socialize_share_bottom_area=2131755616;
        public static final int umeng_socialize_share_edittext=2131755626;
        public static final int umeng_socialize_share_image=2131755622;
        public static final int umeng_socialize_share_location=2131755618;
        public static final int umeng_socialize_share_previewImg=2131755623;
        public static final int umeng_socialize_share_previewImg_progressbar=2131755625;
        public static final int umeng_socialize_share_previewImg_remove=2131755624;
        public static final int umeng_socialize_share_root=2131755614;
        public static final int umeng_socialize_share_titlebar=2131755615;
        public static final int umeng_socialize_share_word_num=2131755627;
        public static final int umeng_socialize_shareboard_image=2131755628;
        public static final int umeng_socialize_shareboard_pltform_name=2131755629;
        public static final int umeng_socialize_title_bar_leftBt=2131755630;
        public static final int umeng_socialize_title_bar_middleTv=2131755631;
        public static final int umeng_socialize_title_bar_middle_tab=2131755632;
        public static final int umeng_socialize_title_bar_rightBt=2131755635;
        public static final int umeng_socialize_title_bar_rightBt_progress=2131755636;
        public static final int umeng_socialize_title_middle_left=2131755633;
        public static final int umeng_socialize_title_middle_right=2131755634;
        public static final int umeng_socialize_titlebar=2131755609;
        public static final int webView=2131755612;
    }
    public static final class drawable {
        public static final int umeng_socialize_fav=2130838155;
        public static final int umeng_socialize_more=2130838156;
        public static final int umeng_socialize_qq=2130838157;
        public static final int umeng_socialize_qzone=2130838158;
        public static final int umeng_socialize_share_music=2130838159;
        public static final int umeng_socialize_share_pic=2130838160;
        public static final int umeng_socialize_share_video=2130838161;
        public static final int umeng_socialize_shareboard_item_background=2130838162;
        public static final int umeng_socialize_title_back_bt=2130838163;
        public static final int umeng_socialize_title_back_bt_normal=2130838164;
        public static final int umeng_socialize_title_back_bt_selected=2130838165;
        public static final int umeng_socialize_title_right_bt=2130838166;
        public static final int umeng_socialize_title_right_bt_normal=2130838167;
        public static final int umeng_socialize_title_right_bt_selected=2130838168;
        public static final int umeng_socialize_wechat=2130838169;
        public static final int umeng_socialize_window_shadow_pad=2130838170;
        public static final int umeng_socialize_wxcircle=2130838171;
        public static final int umeng_socialize_x_button=2130838172;
    }
    public static final class dimen {
        public static final int alphabet_size=2131361883;
        public static final int umeng_socialize_pad_window_height=2131362036;
        public static final int umeng_socialize_pad_window_width=2131362037;
    }
    public static final class color {
        public static final int umeng_socialize_color_group=2131689712;
        public static final int umeng_socialize_comments_bg=2131689713;
        public static final int umeng_socialize_divider=2131689714;
        public static final int umeng_socialize_edit_bg=2131689715;
        public static final int umeng_socialize_grid_divider_line=2131689716;
        public static final int umeng_socialize_list_item_bgcolor=2131689717;
        public static final int umeng_socialize_list_item_textcolor=2131689718;
        public static final int umeng_socialize_text_friends_list=2131689719;
        public static final int umeng_socialize_text_share_content=2131689720;
        public static final int umeng_socialize_text_time=2131689721;
        public static final int umeng_socialize_text_title=2131689722;
        public static final int umeng_socialize_text_ucenter=2131689723;
        public static final int umeng_socialize_ucenter_bg=2131689724;
    }
    public static final class anim {
        public static final int umeng_socialize_fade_in=2131034145;
        public static final int umeng_socialize_fade_out=2131034146;
        public static final int umeng_socialize_shareboard_animation_in=2131034147;
        public static final int umeng_socialize_shareboard_animation_out=2131034148;
        public static final int umeng_socialize_slide_in_from_bottom=2131034149;
        public static final int umeng_socialize_slide_out_from_bottom=2131034150;
    }
}
