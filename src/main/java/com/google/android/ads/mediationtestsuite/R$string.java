/*
 * Gives each named string resource of the app, including the gmts_, abc_, mtrl_ and offline_
 * names, a fixed int ID, so callers can hand a name such as gmts_button_load_ad to Android's
 * resource lookup instead of a bare number. Every field is a static final int with a literal
 * initializer, which makes it a compile-time constant that javac copies into each class reading
 * it. Values rise strictly in declaration order, so no two names share an ID, and some values in
 * the range are skipped.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Holds nothing but constants. Being final with only a private constructor, it can be neither
 * subclassed nor instantiated, so every use is a static field read such as
 * R$string.gmts_format_banner.
 */
public final class R$string
{
  /**
   * The abc_ entries run from 2131820627 to 2131820653 with no gaps, each one more than the
   * previous. For example, abc_capital_off is 2131820633, directly after
   * abc_activitychooserview_choose_application at 2131820632. Each number must match the entry in
   * the resource table packaged with the app. If a value is edited here, a lookup such as
   * getString returns a different string, or throws Resources.NotFoundException when no entry has
   * that ID. Because the value is inlined, callers keep the old number until they are recompiled.
   */
  public static final int abc_action_bar_home_description = 2131820627;
  public static final int abc_action_bar_up_description = 2131820628;
  public static final int abc_action_menu_overflow_description = 2131820629;
  public static final int abc_action_mode_done = 2131820630;
  public static final int abc_activity_chooser_view_see_all = 2131820631;
  public static final int abc_activitychooserview_choose_application = 2131820632;
  public static final int abc_capital_off = 2131820633;
  public static final int abc_capital_on = 2131820634;
  public static final int abc_menu_alt_shortcut_label = 2131820635;
  public static final int abc_menu_ctrl_shortcut_label = 2131820636;
  public static final int abc_menu_delete_shortcut_label = 2131820637;
  public static final int abc_menu_enter_shortcut_label = 2131820638;
  public static final int abc_menu_function_shortcut_label = 2131820639;
  public static final int abc_menu_meta_shortcut_label = 2131820640;
  public static final int abc_menu_shift_shortcut_label = 2131820641;
  public static final int abc_menu_space_shortcut_label = 2131820642;
  public static final int abc_menu_sym_shortcut_label = 2131820643;
  public static final int abc_prepend_shortcut_label = 2131820644;
  public static final int abc_search_hint = 2131820645;
  public static final int abc_searchview_description_clear = 2131820646;
  public static final int abc_searchview_description_query = 2131820647;
  public static final int abc_searchview_description_search = 2131820648;
  public static final int abc_searchview_description_submit = 2131820649;
  public static final int abc_searchview_description_voice = 2131820650;
  public static final int abc_shareactionprovider_share_with = 2131820651;
  public static final int abc_shareactionprovider_share_with_application = 2131820652;
  public static final int abc_toolbar_collapse_description = 2131820653;
  /**
   * The sequence jumps from 2131820653 to 2131820656, so 2131820654 and 2131820655 belong to no
   * field in this class. Entries are ordered by value, and an added name must use the exact ID
   * from the resource table rather than one of the free slots.
   */
  public static final int appbar_scrolling_view_behavior = 2131820656;
  /**
   * The sequence skips from 2131820656 to 2131820676, and the next entry jumps again to
   * 2131820694. The gaps are why the IDs cannot be derived by counting fields.
   */
  public static final int common_google_play_services_unknown_issue = 2131820676;
  /**
   * The gmts_ entries form one unbroken run of 112 values, from 2131820694 here to 2131820805 at
   * gmts_yield_partner_not_tested_message. Their alphabetical order therefore matches their
   * numeric order, with gmts_ad_load at 2131820695 and gmts_ad_load_in_progress_title at
   * 2131820696.
   */
  public static final int gmts_ad_format_load_success_title = 2131820694;
  public static final int gmts_ad_load = 2131820695;
  public static final int gmts_ad_load_in_progress_title = 2131820696;
  public static final int gmts_ad_source_custom_event_title_format = 2131820697;
  public static final int gmts_ad_unit_details_title = 2131820698;
  public static final int gmts_ad_unit_format_label_format = 2131820699;
  public static final int gmts_ad_unit_id = 2131820700;
  public static final int gmts_ad_units = 2131820701;
  public static final int gmts_adapter = 2131820702;
  public static final int gmts_adapter_initialization_status = 2131820703;
  public static final int gmts_button_agree = 2131820704;
  public static final int gmts_button_cancel = 2131820705;
  public static final int gmts_button_load_ad = 2131820706;
  public static final int gmts_button_load_ads = 2131820707;
  public static final int gmts_button_ok = 2131820708;
  public static final int gmts_button_show_ad = 2131820709;
  public static final int gmts_button_try_again = 2131820710;
  public static final int gmts_compatible_with_format_ads = 2131820711;
  public static final int gmts_custom_event = 2131820712;
  public static final int gmts_disclaimer_confirmation = 2131820713;
  public static final int gmts_disclaimer_link_text = 2131820714;
  public static final int gmts_disclaimer_text = 2131820715;
  public static final int gmts_disclaimer_title = 2131820716;
  /**
   * The gmts_error_ entries run from 2131820717 to 2131820726. Entries that come as a message and
   * title pair, such as no_fill, sit next to each other as two consecutive IDs, with the message
   * one lower than the title.
   */
  public static final int gmts_error_internal_error = 2131820717;
  public static final int gmts_error_invalid_request = 2131820718;
  public static final int gmts_error_missing_components_message = 2131820719;
  public static final int gmts_error_missing_components_title = 2131820720;
  public static final int gmts_error_network_error = 2131820721;
  public static final int gmts_error_no_fill_message = 2131820722;
  public static final int gmts_error_no_fill_title = 2131820723;
  public static final int gmts_error_unsupported_ad_load_format = 2131820724;
  public static final int gmts_error_yield_partner_no_fill_message = 2131820725;
  public static final int gmts_error_yield_partner_no_fill_title = 2131820726;
  public static final int gmts_failing_ad_units = 2131820727;
  public static final int gmts_format = 2131820728;
  public static final int gmts_format_banner = 2131820729;
  public static final int gmts_format_banner_interstitial = 2131820730;
  public static final int gmts_format_interstitial = 2131820731;
  public static final int gmts_format_native = 2131820732;
  public static final int gmts_format_rewarded = 2131820733;
  public static final int gmts_found = 2131820734;
  public static final int gmts_info_label = 2131820735;
  public static final int gmts_link_text_learn_more = 2131820736;
  public static final int gmts_loading_ads_message = 2131820737;
  public static final int gmts_loading_ads_title = 2131820738;
  public static final int gmts_log_text_app_id_missing = 2131820739;
  public static final int gmts_log_text_device_not_registered = 2131820740;
  public static final int gmts_manifest = 2131820741;
  public static final int gmts_mapped_ad_unit_details_title = 2131820742;
  public static final int gmts_mapped_ad_units = 2131820743;
  public static final int gmts_native_advertiser = 2131820744;
  public static final int gmts_native_body = 2131820745;
  public static final int gmts_native_contains_video_false = 2131820746;
  public static final int gmts_native_contains_video_true = 2131820747;
  public static final int gmts_native_cta = 2131820748;
  public static final int gmts_native_headline = 2131820749;
  public static final int gmts_native_icon = 2131820750;
  public static final int gmts_native_image = 2131820751;
  public static final int gmts_native_price = 2131820752;
  public static final int gmts_native_star_rating = 2131820753;
  public static final int gmts_native_store = 2131820754;
  public static final int gmts_no_ad_units_found = 2131820755;
  public static final int gmts_no_yield_groups_found = 2131820756;
  public static final int gmts_no_yield_partners_found = 2131820757;
  public static final int gmts_not_found = 2131820758;
  public static final int gmts_not_tested_label = 2131820759;
  public static final int gmts_not_tested_message = 2131820760;
  public static final int gmts_not_tested_title = 2131820761;
  public static final int gmts_num_ads_selected = 2131820762;
  /**
   * The name is spelled inititialization. It must be kept exactly as written wherever it is
   * referenced, because the field name, not the text, is what callers compile against.
   */
  public static final int gmts_open_bidding_load_error_inititialization_format = 2131820763;
  public static final int gmts_open_bidding_load_error_test_device_format = 2131820764;
  public static final int gmts_open_bidding_partner = 2131820765;
  public static final int gmts_open_bidding_partner_format = 2131820766;
  public static final int gmts_open_bidding_partners = 2131820767;
  public static final int gmts_parameter_label = 2131820768;
  public static final int gmts_placeholder_search_ad_source = 2131820769;
  public static final int gmts_placeholder_search_ad_units = 2131820770;
  public static final int gmts_placeholder_search_yield_groups = 2131820771;
  public static final int gmts_placeholder_search_yield_partner = 2131820772;
  public static final int gmts_register_device_button = 2131820773;
  public static final int gmts_register_device_detail = 2131820774;
  public static final int gmts_register_device_dismiss = 2131820775;
  public static final int gmts_register_device_title = 2131820776;
  public static final int gmts_retrieved_assets = 2131820777;
  public static final int gmts_sdk = 2131820778;
  public static final int gmts_search_title = 2131820779;
  public static final int gmts_section_ad_load = 2131820780;
  public static final int gmts_section_ad_source_configuration = 2131820781;
  public static final int gmts_section_ad_unit_info = 2131820782;
  public static final int gmts_section_configuration_errors = 2131820783;
  public static final int gmts_section_implementation = 2131820784;
  public static final int gmts_section_mapped_ad_unit_info = 2131820785;
  public static final int gmts_section_missing_components = 2131820786;
  public static final int gmts_section_open_bidding_ad_sources = 2131820787;
  public static final int gmts_section_open_bidding_yield_partners = 2131820788;
  public static final int gmts_section_waterfall_ad_sources = 2131820789;
  public static final int gmts_section_waterfall_ad_yield_partners = 2131820790;
  public static final int gmts_section_working = 2131820791;
  public static final int gmts_section_yield_group_info = 2131820792;
  public static final int gmts_section_yield_partner_configuration = 2131820793;
  public static final int gmts_status_not_ready = 2131820794;
  public static final int gmts_status_ready = 2131820795;
  public static final int gmts_subtitle_open_bidding_ad_source = 2131820796;
  public static final int gmts_subtitle_waterfall_ad_source = 2131820797;
  public static final int gmts_used_by = 2131820798;
  public static final int gmts_version_string_format = 2131820799;
  public static final int gmts_working_ad_units = 2131820800;
  public static final int gmts_yield_groupID = 2131820801;
  public static final int gmts_yield_group_details_title = 2131820802;
  public static final int gmts_yield_group_format_label_format = 2131820803;
  public static final int gmts_yield_groups = 2131820804;
  public static final int gmts_yield_partner_not_tested_message = 2131820805;
  /**
   * The two mtrl_ values are 2131820836 and 2131820838, so 2131820837 is skipped between them. A
   * gap of 31 follows after gmts_yield_partner_not_tested_message.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820836;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131820838;
  /**
   * The offline_ entries are seven consecutive values, 2131820870 to 2131820876, after a jump from
   * 2131820838.
   */
  public static final int offline_notification_text = 2131820870;
  public static final int offline_notification_title = 2131820871;
  public static final int offline_opt_in_confirm = 2131820872;
  public static final int offline_opt_in_confirmation = 2131820873;
  public static final int offline_opt_in_decline = 2131820874;
  public static final int offline_opt_in_message = 2131820875;
  public static final int offline_opt_in_title = 2131820876;
  public static final int s1 = 2131820886;
  public static final int s2 = 2131820887;
  public static final int s3 = 2131820888;
  public static final int s4 = 2131820889;
  public static final int s5 = 2131820890;
  public static final int s6 = 2131820891;
  public static final int s7 = 2131820892;
  /**
   * Taking 2131820893, this entry follows directly after the preceding run without a gap.
   * status_bar_notification_info_overflow then skips two values to 2131820896, the highest ID in
   * the class.
   */
  public static final int search_menu_title = 2131820893;
  public static final int status_bar_notification_info_overflow = 2131820896;

  /**
   * Private and never called inside the class, so no R$string object is ever created. The class
   * only serves as a namespace for the constants above.
   */
  private R$string() {}
}
