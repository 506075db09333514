/*
 * Maps drawable resource names to fixed int identifiers, one public static final int per name, and
 * holds no other logic. The values start at 2130837504 (0x7F020000) and rise by exactly one per
 * field in declaration order, ending at 2130837975, so each identifier equals that base plus the
 * field's zero-based position. Callers read a field by name and pass the int on to whatever
 * resource lookup they use. Nothing here is mutable, and there is no call order to respect.
 * Because every field is a compile-time constant, its number is copied into each class that reads
 * it.
 */
package com.drabetro.zgjdw;

/**
 * Declared final, with only static constants and an empty constructor, so it carries no
 * per-instance state, cannot be subclassed, and is used through the class name.
 */
public final class R$drawable
{

    /**
     * Base of the run: 2130837504 is 0x7F020000, whose low 16 bits are zero. Every later field
     * adds its zero-based position to this, so the last field, at position 471, is 0x7F0201D7.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    /**
     * One above the previous field, which is the rule all through the class: no gaps and no
     * repeats. This is position 1, so 2130837504 + 1 = 2130837505.
     */
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    /**
     * Dark and light variants sit next to each other here, at 2130837509 and 2130837510, but
     * nothing in the class links them. A caller that needs one picks it by name, because the
     * difference of one follows only from the current order of declarations.
     */
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    /**
     * Position 18 in the run: 2130837504 + 18 = 2130837522. In hex that is 0x7F020012, and the low
     * 16 bits carry the position.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__dialog_full_holo_dark = 2130837534;
    public static final int abs__dialog_full_holo_light = 2130837535;
    public static final int abs__ic_ab_back_holo_dark = 2130837536;
    public static final int abs__ic_ab_back_holo_light = 2130837537;
    public static final int abs__ic_cab_done_holo_dark = 2130837538;
    public static final int abs__ic_cab_done_holo_light = 2130837539;
    /**
     * Four clear-icon fields follow one another, 2130837540 through 2130837543. Because they are
     * distinct constants, they can serve as separate case labels in one switch, which Java allows
     * only for constant expressions with no duplicate values.
     */
    public static final int abs__ic_clear = 2130837540;
    public static final int abs__ic_clear_disabled = 2130837541;
    public static final int abs__ic_clear_holo_light = 2130837542;
    public static final int abs__ic_clear_normal = 2130837543;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837544;
    public static final int abs__ic_clear_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    /**
     * These are constant variables under Java rules, so a class compiled against this field stores
     * 2130837548 itself rather than a reference to the field. If the number here changes, that
     * class keeps the old value until it is recompiled too.
     */
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    /**
     * Not every name has a dark and a light partner; this one stands alone at 2130837560. A scheme
     * that derives a variant by adding or subtracting one would land on an unrelated neighbour:
     * abs__activated_background_holo_light at 2130837559 or abs__list_divider_holo_dark at
     * 2130837561.
     */
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    /**
     * All values are positive and far below Integer.MAX_VALUE (2147483647). The highest,
     * 2130837975, leaves 16645672 of headroom, so int arithmetic on these values, such as
     * subtracting the base, cannot overflow.
     */
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    /**
     * Position 94: 2130837504 + 94 = 2130837598, or 0x7F02005E. Turning an ID back into its
     * position is a plain subtraction of the base, and this holds for every field because the run
     * has no gaps.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    /**
     * The abs__ block ends just above, and the numbering carries straight on across the change of
     * prefix. Prefixes group names but do not start a new range, so this field is simply position
     * 111, 2130837615.
     */
    public static final int action_default_image = 2130837615;
    public static final int action_dotline = 2130837616;
    public static final int action_map = 2130837617;
    public static final int album_point_bg = 2130837618;
    public static final int allchannel_item_selector = 2130837619;
    public static final int app_tp_btn = 2130837620;
    public static final int auth_follow_bg = 2130837621;
    public static final int auth_follow_cb_chd = 2130837622;
    public static final int auth_follow_cb_unc = 2130837623;
    public static final int auth_title_back = 2130837624;
    public static final int back_btn_normal = 2130837625;
    public static final int background = 2130837626;
    public static final int baoliao_video_btn = 2130837627;
    public static final int baoliao_xm_btn = 2130837628;
    public static final int base_edittext_drawable = 2130837629;
    public static final int base_search_edittext_bg = 2130837630;
    public static final int base_search_edittext_bg_focused = 2130837631;
    public static final int base_tabpager_indicator_selected = 2130837632;
    public static final int bg = 2130837633;
    public static final int bottom_bg = 2130837634;
    public static final int bottom_news_btn = 2130837635;
    public static final int btn_back_nor = 2130837636;
    public static final int btn_back_pre = 2130837637;
    public static final int btn_blue_normal = 2130837638;
    public static final int btn_blue_press = 2130837639;
    /**
     * The normal, press and status names for btn_blue take three consecutive numbers: 2130837638,
     * 2130837639 and 2130837640. The same naming recurs for share_qq (2130837890 to 2130837892)
     * and tool_back (2130837923 to 2130837925), each again as a consecutive run.
     */
    public static final int btn_blue_status = 2130837640;
    public static final int btn_cancel_back = 2130837641;
    public static final int btn_normal = 2130837642;
    public static final int btn_pic_bottom_bg = 2130837643;
    public static final int btn_search_bg = 2130837644;
    public static final int btn_search_bg_nor = 2130837645;
    public static final int btn_search_bg_sel = 2130837646;
    public static final int cancel_button_selector = 2130837647;
    public static final int capture = 2130837648;
    public static final int cb_checked = 2130837649;
    public static final int cb_uncheck = 2130837650;
    public static final int check_iamge_ok = 2130837651;
    public static final int check_image_no = 2130837652;
    public static final int check_register_selector = 2130837653;
    public static final int drabetro_checkbox_bg_status = 2130837654;
    public static final int drabetro_logo = 2130837655;
    public static final int column_chang_divide = 2130837656;
    public static final int column_change_down_normal = 2130837657;
    public static final int column_change_down_press = 2130837658;
    public static final int column_change_down_status = 2130837659;
    /**
     * The trailing 2 is part of the name only. column_change_down_status2 is 2130837660, one above
     * column_change_down_status, and the class gives it no other relation to that field.
     */
    public static final int column_change_down_status2 = 2130837660;
    public static final int column_change_up_normal = 2130837661;
    public static final int column_change_up_press = 2130837662;
    public static final int column_change_up_status = 2130837663;
    public static final int column_change_up_status2 = 2130837664;
    public static final int comment_comment_btn = 2130837665;
    public static final int comment_editview_bk = 2130837666;
    public static final int comment_list_pop_down = 2130837667;
    public static final int comment_nodata = 2130837668;
    public static final int comment_sublinear_bg = 2130837669;
    public static final int comment_title_bg = 2130837670;
    /**
     * Names are kept exactly as spelled, including commetn_replay, commetn_report and commetn_zan
     * at 2130837671 to 2130837673. Any reference elsewhere must match that spelling or it will not
     * compile.
     */
    public static final int commetn_replay = 2130837671;
    public static final int commetn_report = 2130837672;
    public static final int commetn_zan = 2130837673;
    public static final int cy_comment_to_comment_bg = 2130837674;
    public static final int cy_no_comment_safa = 2130837675;
    /**
     * The 148 belongs to the identifier, not to the value. default_img_148 holds 2130837676, which
     * is position 172 in the run.
     */
    public static final int default_img_148 = 2130837676;
    public static final int default_menu_refresh = 2130837677;
    public static final int default_user_image = 2130837678;
    public static final int default_vedio_im = 2130837679;
    public static final int del_btn = 2130837680;
    public static final int drag_descriation = 2130837681;
    public static final int edit_clean = 2130837682;
    public static final int edit_search_bg = 2130837683;
    public static final int edittext_back = 2130837684;
    public static final int feature_point = 2130837685;
    public static final int feature_point_cur = 2130837686;
    public static final int form_checkbox_selected = 2130837687;
    public static final int gonow = 2130837688;
    public static final int grabber = 2130837689;
    public static final int gray_point = 2130837690;
    public static final int home_bg_heng = 2130837691;
    public static final int home_btn_bg_n = 2130837692;
    public static final int home_top_divide = 2130837693;
    /**
     * No field holds 0; the smallest value is the base, 2130837504. A 0 used as a marker for no
     * drawable can therefore never equal any field, including this one at 2130837694.
     */
    public static final int ic_launcher = 2130837694;
    public static final int ic_live_video_play = 2130837695;
    public static final int ic_lock = 2130837696;
    public static final int ic_locked = 2130837697;
    public static final int ic_menu_home = 2130837698;
    public static final int ic_more_item_bottom_default = 2130837699;
    public static final int ic_more_item_default = 2130837700;
    public static final int ic_more_item_middle_default = 2130837701;
    public static final int ic_more_item_top_default = 2130837702;
    public static final int ico_qq = 2130837703;
    public static final int ico_weibo = 2130837704;
    public static final int ico_weixin = 2130837705;
    public static final int icon = 2130837706;
    public static final int icon_comment = 2130837707;
    public static final int icon_forward = 2130837708;
    public static final int icon_head = 2130837709;
    public static final int icon_image = 2130837710;
    /**
     * Six icon_load_ fields run from 2130837711 to 2130837716. Since all 472 fields are distinct,
     * a value read back at runtime matches exactly one name in this class.
     */
    public static final int icon_load_data_none = 2130837711;
    public static final int icon_load_fail = 2130837712;
    public static final int icon_load_loading = 2130837713;
    public static final int icon_load_net_down = 2130837714;
    public static final int icon_load_refresh = 2130837715;
    public static final int icon_load_safa = 2130837716;
    public static final int icon_man_info = 2130837717;
    public static final int icon_man_info1 = 2130837718;
    public static final int icon_mic = 2130837719;
    public static final int icon_review = 2130837720;
    /**
     * The trailing 0 in icon_sound_0 is only part of the name. The field itself is 2130837721,
     * position 217, like any other.
     */
    public static final int icon_sound_0 = 2130837721;
    public static final int icon_video = 2130837722;
    public static final int img_cancel = 2130837723;
    public static final int input_big_textarea = 2130837724;
    public static final int input_txt_1_normal = 2130837725;
    public static final int input_txtarea_normal = 2130837726;
    public static final int input_txtarea_press = 2130837727;
    public static final int kakalib_scan_ray = 2130837728;
    public static final int left_arrow = 2130837729;
    public static final int left_column_add_btn = 2130837730;
    public static final int left_column_edit_btn = 2130837731;
    public static final int left_column_seleced_btn = 2130837732;
    public static final int left_column_set_btn = 2130837733;
    public static final int left_fragment_item_selector = 2130837734;
    public static final int left_menu_activity_normal = 2130837735;
    public static final int left_menu_baoliao_normal = 2130837736;
    public static final int left_menu_bg = 2130837737;
    public static final int left_menu_favorite_normal = 2130837738;
    public static final int left_menu_leftbtn_normal = 2130837739;
    public static final int left_menu_microblog_normal = 2130837740;
    public static final int left_menu_news_normal = 2130837741;
    public static final int left_menu_picture_normal = 2130837742;
    public static final int left_menu_rightbtn_normal = 2130837743;
    public static final int left_menu_search_normal = 2130837744;
    public static final int left_menu_setup_normal = 2130837745;
    public static final int left_menu_special_normal = 2130837746;
    public static final int left_menu_survery_normal = 2130837747;
    public static final int left_menu_tocode_normal = 2130837748;
    public static final int left_menu_video_normal = 2130837749;
    public static final int left_menu_weather_normal = 2130837750;
    public static final int left_top_bg = 2130837751;
    public static final int line_point = 2130837752;
    /**
     * The first, last, middle and single list-item names take 2130837753 to 2130837756 in that
     * order. That order is alphabetical, not the order of what the words mean, so code choosing
     * among them picks by name rather than by stepping through the numbers.
     */
    public static final int list_item_first_normal = 2130837753;
    public static final int list_item_last_normal = 2130837754;
    public static final int list_item_middle_normal = 2130837755;
    public static final int list_item_single_normal = 2130837756;
    public static final int loadfail_big_default_bg = 2130837757;
    public static final int loadfail_default_bg = 2130837758;
    public static final int loadfail_more_default_bg = 2130837759;
    public static final int loadfail_single_default_bg = 2130837760;
    public static final int loadfail_top_default_bg = 2130837761;
    public static final int loading = 2130837762;
    public static final int loading_big_default_bg = 2130837763;
    public static final int loading_cup = 2130837764;
    public static final int loading_default_bg = 2130837765;
    public static final int loading_more_default_bg = 2130837766;
    public static final int loading_pic = 2130837767;
    public static final int loading_single_default_bg = 2130837768;
    public static final int loading_top_default_bg = 2130837769;
    /**
     * Sixteen logo_ fields fill 2130837770 through 2130837785 without gaps. An array of them built
     * in declaration order would hold ascending IDs, but that order is a property of this listing,
     * not of the names.
     */
    public static final int logo_douban = 2130837770;
    public static final int logo_email = 2130837771;
    public static final int logo_evernote = 2130837772;
    public static final int logo_instagram = 2130837773;
    public static final int logo_kaixin = 2130837774;
    public static final int logo_neteasemicroblog = 2130837775;
    public static final int logo_pinterest = 2130837776;
    public static final int logo_qq = 2130837777;
    public static final int logo_qzone = 2130837778;
    public static final int logo_renren = 2130837779;
    public static final int logo_shortmessage = 2130837780;
    public static final int logo_sinaweibo = 2130837781;
    public static final int logo_tencentweibo = 2130837782;
    public static final int logo_wechat = 2130837783;
    public static final int logo_wechatfavorite = 2130837784;
    public static final int logo_wechatmoments = 2130837785;
    public static final int main_list_press = 2130837786;
    public static final int maintab_toolbar_bg = 2130837787;
    /**
     * Eight mark_icon_ fields occupy 2130837788 to 2130837795. mark_place, at 2130837796, follows
     * directly but shares only part of the prefix, so a range test from the first to the last
     * mark_icon_ value excludes it.
     */
    public static final int mark_icon_activity = 2130837788;
    public static final int mark_icon_article_live = 2130837789;
    public static final int mark_icon_link = 2130837790;
    public static final int mark_icon_pics = 2130837791;
    public static final int mark_icon_special = 2130837792;
    public static final int mark_icon_survey = 2130837793;
    public static final int mark_icon_video = 2130837794;
    public static final int mark_icon_vote = 2130837795;
    public static final int mark_place = 2130837796;
    public static final int model_sign_up_bg = 2130837797;
    public static final int model_type_editview_bk = 2130837798;
    public static final int mp_zoomout = 2130837799;
    public static final int mp_zoomout_highlight = 2130837800;
    public static final int multchoice_listview_bk = 2130837801;
    public static final int multchoice_listview_et_bk = 2130837802;
    public static final int navi_bgpng = 2130837803;
    public static final int navigation_open_btn_bg = 2130837804;
    public static final int navigation_open_btn_pressed_bg = 2130837805;
    /**
     * Icon and tag names for the same news kind are neighbours, for example news_audio_icon at
     * 2130837807 and news_audio_tag at 2130837808. Yet news_activity_icon at 2130837806 has no tag
     * partner, so pairing by offset does not hold across the group.
     */
    public static final int news_activity_icon = 2130837806;
    public static final int news_audio_icon = 2130837807;
    public static final int news_audio_tag = 2130837808;
    public static final int news_detail_bottom = 2130837809;
    public static final int news_extend_icon = 2130837810;
    public static final int news_extend_tag = 2130837811;
    public static final int news_image_icon = 2130837812;
    public static final int news_image_tag = 2130837813;
    public static final int news_item_bg = 2130837814;
    public static final int news_item_bg_cover = 2130837815;
    public static final int news_link_icon = 2130837816;
    public static final int news_link_tag = 2130837817;
    public static final int news_list_line = 2130837818;
    public static final int news_live_icon = 2130837819;
    public static final int news_live_tag = 2130837820;
    public static final int news_picture = 2130837821;
    public static final int news_special_icon = 2130837822;
    public static final int news_special_tag = 2130837823;
    public static final int news_video_icon = 2130837824;
    public static final int news_video_tag = 2130837825;
    public static final int news_vote_icon = 2130837826;
    public static final int news_vote_tag = 2130837827;
    /**
     * Position 324: 2130837504 + 324 = 2130837828, or 0x7F020144.
     */
    public static final int no_img = 2130837828;
    public static final int picture_no_selected = 2130837829;
    public static final int picture_selected = 2130837830;
    public static final int pinglun = 2130837831;
    public static final int pinglun1 = 2130837832;
    public static final int point_selected = 2130837833;
    public static final int point_unselected = 2130837834;
    public static final int pointer = 2130837835;
    public static final int pop_comment_sent_bk = 2130837836;
    public static final int popmenu_bg = 2130837837;
    public static final int poweredby_drabetro = 2130837838;
    public static final int pro_loading = 2130837839;
    public static final int progress_dialog_bg = 2130837840;
    public static final int progress_loading = 2130837841;
    public static final int progress_medium_holo = 2130837842;
    public static final int progressbar_spinner = 2130837843;
    public static final int publicloading = 2130837844;
    public static final int pull_refresh_loading = 2130837845;
    /**
     * Down sorts before up, giving pull_refresh_pull_arrow_down 2130837846 and the up arrow
     * 2130837847. The numbers follow the alphabetical listing, not any pairing of meaning.
     */
    public static final int pull_refresh_pull_arrow_down = 2130837846;
    public static final int pull_refresh_pull_arrow_up = 2130837847;
    public static final int pull_refresh_rotate = 2130837848;
    public static final int rec_btn_status = 2130837849;
    public static final int register_editview_bk = 2130837850;
    public static final int register_editview_password = 2130837851;
    public static final int scan_line = 2130837852;
    public static final int scan_mask = 2130837853;
    public static final int search_bg = 2130837854;
    public static final int search_btn = 2130837855;
    public static final int second_btn_share = 2130837856;
    public static final int second_fav = 2130837857;
    public static final int second_un_fav = 2130837858;
    public static final int see_kw_btn = 2130837859;
    /**
     * seekbar at 2130837860 and seekbar_video at 2130837861 are distinct constants. video_seekbar,
     * at 2130837945, is a third, separate field despite the shared words.
     */
    public static final int seekbar = 2130837860;
    public static final int seekbar_video = 2130837861;
    public static final int select_no = 2130837862;
    public static final int selected_action_big = 2130837863;
    public static final int selector_item_bg = 2130837864;
    public static final int selector_tabtext = 2130837865;
    public static final int set_23g = 2130837866;
    public static final int setting_gongaway = 2130837867;
    public static final int setting_layoutbg = 2130837868;
    public static final int setting_onoff = 2130837869;
    public static final int setting_use_account_btnbg = 2130837870;
    public static final int setting_use_check_account_normal = 2130837871;
    public static final int setting_use_check_account_press = 2130837872;
    /**
     * settingoff is 2130837873 and settingon is 2130837874. A toggle that swaps between them holds
     * both fields rather than adjusting the number, because the difference of one comes only from
     * the listing order.
     */
    public static final int settingoff = 2130837873;
    public static final int settingon = 2130837874;
    public static final int sex_selected = 2130837875;
    public static final int shadow = 2130837876;
    public static final int shadow_base = 2130837877;
    public static final int shadowright = 2130837878;
    public static final int shape_comment_edittext_border_bg = 2130837879;
    public static final int shape_newsbroke_tv_bg = 2130837880;
    public static final int shape_search_edittext_border_bg = 2130837881;
    public static final int share_bg = 2130837882;
    /**
     * The share_ names span 2130837883 to 2130837900. The group includes share_item_bg, share_pop,
     * share_tb_back and share_vp_back, so the prefix does not mark one uniform set of fields by
     * value.
     */
    public static final int share_duanxin_btn_normal = 2130837883;
    public static final int share_duanxin_btn_press = 2130837884;
    public static final int share_email_btn_status = 2130837885;
    public static final int share_item_bg = 2130837886;
    public static final int share_item_bg_normal = 2130837887;
    public static final int share_item_bg_press = 2130837888;
    public static final int share_pop = 2130837889;
    public static final int share_qq_btn_normal = 2130837890;
    public static final int share_qq_btn_press = 2130837891;
    public static final int share_qq_btn_status = 2130837892;
    public static final int share_sina_btn_status = 2130837893;
    public static final int share_sms_btn_status = 2130837894;
    public static final int share_tb_back = 2130837895;
    public static final int share_vp_back = 2130837896;
    public static final int share_xinlang_btn_normal = 2130837897;
    public static final int share_xinlang_btn_press = 2130837898;
    public static final int share_youjian_btn_normal = 2130837899;
    public static final int share_youjian_btn_press = 2130837900;
    public static final int sidebar_titlt_back = 2130837901;
    public static final int slide_default = 2130837902;
    public static final int sliding_menu_right_shadow = 2130837903;
    public static final int sliding_menu_sep = 2130837904;
    public static final int spinner_48_inner_holo = 2130837905;
    public static final int spinner_48_outer_holo = 2130837906;
    public static final int spinner_outter = 2130837907;
    /**
     * Seven ssdk_ fields take 2130837908 to 2130837914. Like every prefix block here, they have no
     * reserved space; their bounds are set only by their neighbours, spinner_outter below and
     * start above.
     */
    public static final int ssdk_auth_title_back = 2130837908;
    public static final int ssdk_back_arr = 2130837909;
    public static final int ssdk_incentive_logo = 2130837910;
    public static final int ssdk_oks_ptr_ptr = 2130837911;
    public static final int ssdk_oks_shake_to_share_back = 2130837912;
    public static final int ssdk_oks_yaoyiyao = 2130837913;
    public static final int ssdk_title_div = 2130837914;
    public static final int start = 2130837915;
    public static final int style_tabbtn_text = 2130837916;
    public static final int subscribe_item_bg = 2130837917;
    public static final int tab_indicator = 2130837918;
    public static final int test_left_favorite = 2130837919;
    public static final int tip = 2130837920;
    public static final int title_back = 2130837921;
    public static final int title_shadow = 2130837922;
    public static final int tool_back_normal = 2130837923;
    public static final int tool_back_press = 2130837924;
    public static final int tool_back_status = 2130837925;
    public static final int tool_free_press = 2130837926;
    public static final int tool_image_save_press = 2130837927;
    public static final int top_app_btn = 2130837928;
    public static final int top_back_btn = 2130837929;
    public static final int top_bg = 2130837930;
    public static final int top_navi_btn = 2130837931;
    public static final int topbar_btn_bg_selector = 2130837932;
    public static final int tx = 2130837933;
    public static final int up_img = 2130837934;
    public static final int up_pic_btn = 2130837935;
    public static final int up_video = 2130837936;
    /**
     * vedio_loading, at 2130837937, uses the spelling shown and sorts apart from the video_
     * fields. Those start at 2130837938 with video_btn, so a range over video_ values does not
     * include it.
     */
    public static final int vedio_loading = 2130837937;
    public static final int video_btn = 2130837938;
    public static final int video_btn_down = 2130837939;
    public static final int video_btn_on = 2130837940;
    public static final int video_line01 = 2130837941;
    public static final int video_line02 = 2130837942;
    public static final int video_line_point = 2130837943;
    public static final int video_list_item_up_text_bg = 2130837944;
    public static final int video_seekbar = 2130837945;
    public static final int video_zoomout = 2130837946;
    public static final int video_zoomout_highlight = 2130837947;
    public static final int videoloadfail = 2130837948;
    public static final int weather_editview_bk = 2130837949;
    public static final int weather_tool_erweima = 2130837950;
    public static final int weather_tool_favorite = 2130837951;
    public static final int web = 2130837952;
    public static final int web_btn = 2130837953;
    public static final int web_goback = 2130837954;
    public static final int webview_progressbar_bg = 2130837955;
    public static final int weibo_comment_btn = 2130837956;
    public static final int weibo_default_pic = 2130837957;
    public static final int weibo_reviewboxbg = 2130837958;
    public static final int weibo_transmit_btn = 2130837959;
    public static final int weibo_v_yellow = 2130837960;
    public static final int weibo_video_btn = 2130837961;
    /**
     * welcome1, welcome2 and welcome3 are 2130837962, 2130837963 and 2130837964. The digits happen
     * to match the offset from welcome1, but the fields are independent constants, and a loop that
     * adds an index to welcome1 depends on that adjacency.
     */
    public static final int welcome1 = 2130837962;
    public static final int welcome2 = 2130837963;
    public static final int welcome3 = 2130837964;
    public static final int welcomebtn = 2130837965;
    public static final int welcomebtn1 = 2130837966;
    public static final int wheel_bg = 2130837967;
    public static final int wheel_val = 2130837968;
    public static final int white_point = 2130837969;
    public static final int widget_head_bg = 2130837970;
    /**
     * Last of the fields in alphabetical order; the four below continue the numbering all the
     * same.
     */
    public static final int xlistview_arrow = 2130837971;
    /**
     * From here the names no longer follow alphabetical order, and ad_press would sort before
     * everything above. The value still continues the run at 2130837972, position 468, so numeric
     * order tracks declaration order, not name order.
     */
    public static final int ad_press = 2130837972;
    /**
     * tab_line, at 2130837973, is 55 above tab_indicator at 2130837918, so similar names do not
     * imply nearby values.
     */
    public static final int tab_line = 2130837973;
    /**
     * comment_bg, at 2130837974, sits 304 above comment_title_bg at 2130837670, the highest of the
     * other comment_ fields. A range check over the comment_ block would miss it.
     */
    public static final int comment_bg = 2130837974;
    /**
     * Highest value: 0x7F0201D7, the base plus 471, giving 472 fields in all. It is also separate
     * from news_list_line at 2130837818 and from the list_item_ fields.
     */
    public static final int list_line = 2130837975;




    /**
     * Empty public constructor. An instance holds nothing because every field is static, and
     * reading a field through an instance yields the same constant as reading it through the class
     * name.
     */
    public R$drawable()
    {
    }
}
