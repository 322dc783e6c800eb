/*
 * Holds 514 int constants, each a fixed identifier for one color entry, so callers can name a
 * color instead of writing a raw number. Every value packs three fields: a top byte of 0x7f, a
 * second byte of 0x06 shared by every constant here, and a 16-bit entry index in the low half.
 * Indices run from 0x0000 to 0x0201 with no gaps, in byte-wise sorted order of the names, so the
 * capitalised names come first. The ints are identifiers, not packed ARGB colors, so drawing code
 * needs a lookup step, for example Resources.getColor on Android, to turn one into a color or
 * color list.
 */
package com.calritra.workspace;

/**
 * The class is final and holds only static constants, so it carries no instance state. Each field
 * is a compile-time constant, so javac copies the literal number into every class that reads it,
 * and the constants can serve as switch case labels. If a value here changes, those classes keep
 * the old number until they are recompiled.
 */
public final class R$color {
    /**
     * This is entry index 0. Decoding 0x7f060000: shifting right by 24 gives 0x7f, shifting right
     * by 16 and masking with 0xff gives 0x06, and masking with 0xffff gives 0. Because the top
     * byte 0x7f is below 0x80, every value in the class is a positive int, so a signed comparison
     * keeps the declared order.
     */
    public static final int Blue = 0x7f060000;
    public static final int Green = 0x7f060001;
    /**
     * The Grey_ names sort as text, not as numbers. Grey_100 to Grey_400 come before Grey_50
     * because the character '5' follows '4'. Grey_500 then follows Grey_50 because the shorter
     * string is a prefix of the longer one. The entry index therefore says nothing about the order
     * of the shades.
     */
    public static final int Grey_100 = 0x7f060002;
    public static final int Grey_200 = 0x7f060003;
    public static final int Grey_300 = 0x7f060004;
    public static final int Grey_400 = 0x7f060005;
    public static final int Grey_50 = 0x7f060006;
    public static final int Grey_500 = 0x7f060007;
    public static final int Grey_600 = 0x7f060008;
    public static final int Grey_700 = 0x7f060009;
    public static final int Grey_800 = 0x7f06000a;
    public static final int Grey_900 = 0x7f06000b;
    /**
     * Orange and Yellow close the capitalised run. Uppercase letters, 0x41 to 0x5A, sort below
     * every lowercase letter, so the 14 capitalised names take indices 0x0000 to 0x000d.
     */
    public static final int Orange = 0x7f06000c;
    public static final int Yellow = 0x7f06000d;
    /**
     * Lowercase names start here at 0x000e, the index right after Yellow, and stay in strict
     * ascending order to the end. Within this group the prefix on this line comes before accent_
     * because the second characters are 'b' and 'c'.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000e;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06000f;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060010;
    public static final int abc_btn_colored_text_material = 0x7f060011;
    public static final int abc_color_highlight_material = 0x7f060012;
    public static final int abc_decor_view_status_guard = 0x7f060013;
    public static final int abc_decor_view_status_guard_light = 0x7f060014;
    public static final int abc_hint_foreground_material_dark = 0x7f060015;
    public static final int abc_hint_foreground_material_light = 0x7f060016;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060017;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060018;
    public static final int abc_primary_text_material_dark = 0x7f060019;
    public static final int abc_primary_text_material_light = 0x7f06001a;
    public static final int abc_search_url_text = 0x7f06001b;
    public static final int abc_search_url_text_normal = 0x7f06001c;
    public static final int abc_search_url_text_pressed = 0x7f06001d;
    public static final int abc_search_url_text_selected = 0x7f06001e;
    public static final int abc_secondary_text_material_dark = 0x7f06001f;
    public static final int abc_secondary_text_material_light = 0x7f060020;
    public static final int abc_tint_btn_checkable = 0x7f060021;
    public static final int abc_tint_default = 0x7f060022;
    public static final int abc_tint_edittext = 0x7f060023;
    public static final int abc_tint_seek_thumb = 0x7f060024;
    public static final int abc_tint_spinner = 0x7f060025;
    public static final int abc_tint_switch_track = 0x7f060026;
    /**
     * Each _dark name takes the index just below its _light partner, here 0x0027 and 0x0028,
     * because the suffixes first differ at 'd' versus 'l'. The two stay one apart only while no
     * other name sorts between them.
     */
    public static final int accent_material_dark = 0x7f060027;
    public static final int accent_material_light = 0x7f060028;
    public static final int action_bar_bg = 0x7f060029;
    public static final int activity_member_info_radio_text_color = 0x7f06002a;
    public static final int aliceblue = 0x7f06002b;
    public static final int androidx_core_ripple_material_light = 0x7f06002c;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06002d;
    public static final int antiquewhite = 0x7f06002e;
    public static final int aqua = 0x7f06002f;
    public static final int aquamarine = 0x7f060030;
    public static final int azure = 0x7f060031;
    public static final int background_floating_material_dark = 0x7f060032;
    public static final int background_floating_material_light = 0x7f060033;
    public static final int background_material_dark = 0x7f060034;
    public static final int background_material_light = 0x7f060035;
    public static final int base_bg_gray = 0x7f060036;
    public static final int base_middle_gray = 0x7f060037;
    public static final int base_middle_gray_light = 0x7f060038;
    public static final int base_shallow_black = 0x7f060039;
    public static final int beige = 0x7f06003a;
    public static final int bisque = 0x7f06003b;
    public static final int black = 0x7f06003c;
    /**
     * black, black1 and black2 are three separate IDs at consecutive indices. The bare name sorts
     * first because a string comes before any longer string that extends it.
     */
    public static final int black1 = 0x7f06003d;
    public static final int black2 = 0x7f06003e;
    public static final int blanchedalmond = 0x7f06003f;
    /**
     * Java names are case-sensitive, so blue (0x7f060040) and the capitalised Blue (0x7f060000)
     * are two distinct constants. A caller that swaps one for the other still compiles and selects
     * the other entry; the same holds for green, orange and yellow.
     */
    public static final int blue = 0x7f060040;
    public static final int blue_sky = 0x7f060041;
    public static final int blueviolet = 0x7f060042;
    public static final int bright_foreground_disabled_material_dark = 0x7f060043;
    public static final int bright_foreground_disabled_material_light = 0x7f060044;
    public static final int bright_foreground_inverse_material_dark = 0x7f060045;
    public static final int bright_foreground_inverse_material_light = 0x7f060046;
    public static final int bright_foreground_material_dark = 0x7f060047;
    public static final int bright_foreground_material_light = 0x7f060048;
    public static final int brown = 0x7f060049;
    public static final int btn_select = 0x7f06004a;
    public static final int btn_send_textcolor = 0x7f06004b;
    public static final int burlywood = 0x7f06004c;
    public static final int button_material_dark = 0x7f06004d;
    public static final int button_material_light = 0x7f06004e;
    public static final int button_text_color = 0x7f06004f;
    /**
     * The c-prefixed names sort as strings. c1 is followed by c10, c12, c14 and c15 before c2
     * appears, and c32 to c43 sit between c3 and c5. The run fills 0x0050 to 0x0063, twenty
     * entries, and the number in a name gives no clue to its index.
     */
    public static final int c0 = 0x7f060050;
    public static final int c1 = 0x7f060051;
    public static final int c10 = 0x7f060052;
    public static final int c12 = 0x7f060053;
    public static final int c14 = 0x7f060054;
    public static final int c15 = 0x7f060055;
    public static final int c2 = 0x7f060056;
    public static final int c3 = 0x7f060057;
    public static final int c32 = 0x7f060058;
    public static final int c40 = 0x7f060059;
    public static final int c41 = 0x7f06005a;
    public static final int c42 = 0x7f06005b;
    public static final int c43 = 0x7f06005c;
    public static final int c5 = 0x7f06005d;
    public static final int c50 = 0x7f06005e;
    public static final int c51 = 0x7f06005f;
    public static final int c53 = 0x7f060060;
    public static final int c6 = 0x7f060061;
    public static final int c7 = 0x7f060062;
    public static final int c8 = 0x7f060063;
    public static final int cadetblue = 0x7f060064;
    public static final int call_record_color = 0x7f060065;
    public static final int cardview_dark_background = 0x7f060066;
    public static final int cardview_light_background = 0x7f060067;
    public static final int cardview_shadow_end_color = 0x7f060068;
    public static final int cardview_shadow_start_color = 0x7f060069;
    /**
     * cf4 falls after the cardview_ entries and before chartreuse because its second character 'f'
     * lies between 'a' and 'h'.
     */
    public static final int cf4 = 0x7f06006a;
    public static final int chartreuse = 0x7f06006b;
    public static final int chat_activity_bg_color = 0x7f06006c;
    public static final int chocolate = 0x7f06006d;
    /**
     * Digits sort before uppercase letters, and uppercase before the underscore. So color5 and
     * color9 come before colorAccent, colorPrimary and colorPrimaryDark, which come before
     * color_0fff and color_F6F6F6; within that last pair '0' sorts before 'F'.
     */
    public static final int color5 = 0x7f06006e;
    public static final int color9 = 0x7f06006f;
    public static final int colorAccent = 0x7f060070;
    public static final int colorPrimary = 0x7f060071;
    public static final int colorPrimaryDark = 0x7f060072;
    public static final int color_0fff = 0x7f060073;
    public static final int color_F6F6F6 = 0x7f060074;
    public static final int color_background = 0x7f060075;
    /**
     * com_ names come before common_ names because '_' (0x5F) is lower than 'm'. Inside the
     * com_font_color_ group, the suffix starting with a digit leads, followed by the ones starting
     * with D, E and F.
     */
    public static final int com_font_color_4a4a4a = 0x7f060076;
    public static final int com_font_color_D9D9D9 = 0x7f060077;
    public static final int com_font_color_E3E3E3 = 0x7f060078;
    public static final int com_font_color_FFFFF = 0x7f060079;
    public static final int common_bg = 0x7f06007a;
    public static final int common_bg_light_white = 0x7f06007b;
    public static final int common_bg_white = 0x7f06007c;
    public static final int common_color_blue = 0x7f06007d;
    public static final int common_color_blue2 = 0x7f06007e;
    public static final int common_color_green = 0x7f06007f;
    public static final int common_color_green2 = 0x7f060080;
    public static final int common_color_grey_50 = 0x7f060081;
    public static final int common_color_orange = 0x7f060082;
    public static final int common_color_orange2 = 0x7f060083;
    public static final int common_color_warn = 0x7f060084;
    public static final int common_text_gray_color = 0x7f060085;
    public static final int common_text_gray_color2 = 0x7f060086;
    public static final int common_text_gray_color3 = 0x7f060087;
    public static final int common_text_gray_color4 = 0x7f060088;
    public static final int common_text_gray_color5 = 0x7f060089;
    public static final int common_text_light_black_color = 0x7f06008a;
    public static final int common_title_tab_text_color = 0x7f06008b;
    public static final int common_title_text_color = 0x7f06008c;
    public static final int common_white = 0x7f06008d;
    public static final int conference_hangup_button = 0x7f06008e;
    public static final int conference_member_anr = 0x7f06008f;
    public static final int contact_info_linear_color = 0x7f060090;
    public static final int contents_text = 0x7f060091;
    public static final int coral = 0x7f060092;
    public static final int cornflowerblue = 0x7f060093;
    public static final int cornsilk = 0x7f060094;
    public static final int coworkerflow_bg_color1 = 0x7f060095;
    public static final int coworkerflow_bg_color2 = 0x7f060096;
    public static final int coworkerflow_bg_color3 = 0x7f060097;
    public static final int coworkerflow_text_color1 = 0x7f060098;
    public static final int coworkerflow_text_color2 = 0x7f060099;
    public static final int coworkerflow_text_color3 = 0x7f06009a;
    public static final int crimson = 0x7f06009b;
    public static final int cyan = 0x7f06009c;
    public static final int darkblue = 0x7f06009d;
    public static final int darkcyan = 0x7f06009e;
    public static final int darkgoldenrod = 0x7f06009f;
    /**
     * darkgray and darkgrey, like the dimgray/dimgrey pair and the slate pairs further down, are
     * separate constants at adjacent indices. Nothing in this class ties the two spellings
     * together, so each spelling selects its own entry.
     */
    public static final int darkgray = 0x7f0600a0;
    public static final int darkgreen = 0x7f0600a1;
    public static final int darkgrey = 0x7f0600a2;
    public static final int darkkhaki = 0x7f0600a3;
    public static final int darkmagenta = 0x7f0600a4;
    public static final int darkolivegreen = 0x7f0600a5;
    public static final int darkorange = 0x7f0600a6;
    public static final int darkorchid = 0x7f0600a7;
    public static final int darkred = 0x7f0600a8;
    public static final int darksalmon = 0x7f0600a9;
    public static final int darkseagreen = 0x7f0600aa;
    public static final int darkslateblue = 0x7f0600ab;
    public static final int darkslategray = 0x7f0600ac;
    public static final int darkslategrey = 0x7f0600ad;
    public static final int darkturquoise = 0x7f0600ae;
    public static final int darkviolet = 0x7f0600af;
    public static final int deeppink = 0x7f0600b0;
    public static final int deepskyblue = 0x7f0600b1;
    public static final int default_color = 0x7f0600b2;
    public static final int design_bottom_navigation_shadow_color = 0x7f0600b3;
    public static final int design_default_color_primary = 0x7f0600b4;
    public static final int design_default_color_primary_dark = 0x7f0600b5;
    public static final int design_error = 0x7f0600b6;
    public static final int design_fab_shadow_end_color = 0x7f0600b7;
    public static final int design_fab_shadow_mid_color = 0x7f0600b8;
    public static final int design_fab_shadow_start_color = 0x7f0600b9;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600ba;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600bb;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600bc;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600bd;
    public static final int design_snackbar_background_color = 0x7f0600be;
    public static final int design_tint_password_toggle = 0x7f0600bf;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600c0;
    public static final int dim_foreground_disabled_material_light = 0x7f0600c1;
    public static final int dim_foreground_material_dark = 0x7f0600c2;
    public static final int dim_foreground_material_light = 0x7f0600c3;
    public static final int dimgray = 0x7f0600c4;
    public static final int dimgrey = 0x7f0600c5;
    /**
     * divideLine keeps its capital L, but order is settled earlier: it beats dodgerblue at the
     * second character, 'i' before 'o', so the inner capital plays no part.
     */
    public static final int divideLine = 0x7f0600c6;
    public static final int dodgerblue = 0x7f0600c7;
    /**
     * This 23-name block shares one prefix and covers album dropdown, album popup, bottom toolbar,
     * capture, item check circle, page background and preview toolbar entries, from 0x00c8 to
     * 0x00de. A second block near the end repeats the same suffixes under another prefix.
     */
    public static final int dracula_album_dropdown_count_text = 0x7f0600c8;
    public static final int dracula_album_dropdown_thumbnail_placeholder = 0x7f0600c9;
    public static final int dracula_album_dropdown_title_text = 0x7f0600ca;
    public static final int dracula_album_empty_view = 0x7f0600cb;
    public static final int dracula_album_popup_bg = 0x7f0600cc;
    public static final int dracula_bottom_toolbar_apply = 0x7f0600cd;
    public static final int dracula_bottom_toolbar_apply_text = 0x7f0600ce;
    public static final int dracula_bottom_toolbar_apply_text_disable = 0x7f0600cf;
    public static final int dracula_bottom_toolbar_bg = 0x7f0600d0;
    public static final int dracula_bottom_toolbar_preview = 0x7f0600d1;
    public static final int dracula_bottom_toolbar_preview_text = 0x7f0600d2;
    public static final int dracula_bottom_toolbar_preview_text_disable = 0x7f0600d3;
    public static final int dracula_capture = 0x7f0600d4;
    public static final int dracula_item_checkCircle_backgroundColor = 0x7f0600d5;
    public static final int dracula_item_checkCircle_borderColor = 0x7f0600d6;
    public static final int dracula_item_placeholder = 0x7f0600d7;
    public static final int dracula_page_bg = 0x7f0600d8;
    public static final int dracula_preview_bottom_toolbar_apply = 0x7f0600d9;
    public static final int dracula_preview_bottom_toolbar_apply_text = 0x7f0600da;
    public static final int dracula_preview_bottom_toolbar_apply_text_disable = 0x7f0600db;
    public static final int dracula_preview_bottom_toolbar_back_text = 0x7f0600dc;
    public static final int dracula_primary = 0x7f0600dd;
    public static final int dracula_primary_dark = 0x7f0600de;
    public static final int edit_hint_color = 0x7f0600df;
    public static final int edit_hint_text = 0x7f0600e0;
    public static final int edit_text = 0x7f0600e1;
    public static final int edit_text_color = 0x7f0600e2;
    /**
     * The three gray_N names under this prefix sort as text, so in index order they read 1, 10, 7,
     * at 0x00e3, 0x00e4 and 0x00e5.
     */
    public static final int emui_color_gray_1 = 0x7f0600e3;
    public static final int emui_color_gray_10 = 0x7f0600e4;
    public static final int emui_color_gray_7 = 0x7f0600e5;
    public static final int encode_view = 0x7f0600e6;
    public static final int error_color_material_dark = 0x7f0600e7;
    public static final int error_color_material_light = 0x7f0600e8;
    public static final int error_stroke_color = 0x7f0600e9;
    public static final int exo_edit_mode_background_color = 0x7f0600ea;
    public static final int exo_error_message_background_color = 0x7f0600eb;
    public static final int file_picker_send_button_color = 0x7f0600ec;
    public static final int firebrick = 0x7f0600ed;
    public static final int float_transparent = 0x7f0600ee;
    public static final int floralwhite = 0x7f0600ef;
    public static final int foreground_material_dark = 0x7f0600f0;
    public static final int foreground_material_light = 0x7f0600f1;
    public static final int forestgreen = 0x7f0600f2;
    public static final int fuchsia = 0x7f0600f3;
    public static final int gainsboro = 0x7f0600f4;
    public static final int gay_text_color = 0x7f0600f5;
    public static final int ghostwhite = 0x7f0600f6;
    public static final int gold = 0x7f0600f7;
    public static final int goldenrod = 0x7f0600f8;
    /**
     * gray, gray2, gray3, gray_3, gray_bg and gray_line run in that order: the bare name first,
     * then the digit forms, then the underscore forms, where '3' (0x33) comes before 'b' and 'l'.
     * gray3 and gray_3 differ only by an underscore, yet they are distinct IDs, 0x7f0600fb and
     * 0x7f0600fc.
     */
    public static final int gray = 0x7f0600f9;
    public static final int gray2 = 0x7f0600fa;
    public static final int gray3 = 0x7f0600fb;
    public static final int gray_3 = 0x7f0600fc;
    public static final int gray_bg = 0x7f0600fd;
    public static final int gray_line = 0x7f0600fe;
    /**
     * green sits at entry 0x00ff, and the next constant, greenyellow, is 0x7f060100. The low
     * 16-bit index carries from 0x00ff to 0x0100 without touching the 0x06 byte, and that holds
     * for any index up to 0xffff.
     */
    public static final int green = 0x7f0600ff;
    public static final int greenyellow = 0x7f060100;
    /**
     * grey, gry, gry_black and gry_white are four more separate IDs. grey comes before gry because
     * 'e' is lower than 'y' at the third character, and gry comes before its underscore forms
     * because it is their prefix.
     */
    public static final int grey = 0x7f060101;
    public static final int gry = 0x7f060102;
    public static final int gry_black = 0x7f060103;
    public static final int gry_white = 0x7f060104;
    public static final int highlighted_text_material_dark = 0x7f060105;
    public static final int highlighted_text_material_light = 0x7f060106;
    public static final int honeydew = 0x7f060107;
    public static final int horizontal_line = 0x7f060108;
    public static final int horizontal_line2 = 0x7f060109;
    public static final int hotpink = 0x7f06010a;
    public static final int icon_disabled_color = 0x7f06010b;
    public static final int indianred = 0x7f06010c;
    public static final int indigo = 0x7f06010d;
    public static final int intercom_member_item2_check = 0x7f06010e;
    public static final int intercom_member_item_check = 0x7f06010f;
    public static final int intercom_offline_color = 0x7f060110;
    public static final int item_message_receive_bg_color = 0x7f060111;
    public static final int item_message_send_bg_color = 0x7f060112;
    public static final int ivory = 0x7f060113;
    public static final int keyboard_edit_text_color = 0x7f060114;
    public static final int khaki = 0x7f060115;
    public static final int lavender = 0x7f060116;
    public static final int lavenderblush = 0x7f060117;
    public static final int lawngreen = 0x7f060118;
    /**
     * The colorX names in this run are ordered by the character after 'color'. 'A' and 'P' are
     * uppercase and so precede '_', which puts lc_color_4ea7f2 after lc_colorPrimaryDark. The
     * lc_demo_ names then follow because 'c' sorts before 'd' at the fourth character.
     */
    public static final int lc_colorAccent = 0x7f060119;
    public static final int lc_colorPrimary = 0x7f06011a;
    public static final int lc_colorPrimaryDark = 0x7f06011b;
    public static final int lc_color_4ea7f2 = 0x7f06011c;
    /**
     * The lc_demo_color_ suffixes are compared character by character: digits before uppercase
     * before lowercase. So the list starts with 000000 and 00ffffff, then 0B8C0D, and FF4F4F comes
     * before d9d9d9 because 'F' is lower than 'd'. The 14 indices, 0x011d to 0x012a, depend only
     * on this order.
     */
    public static final int lc_demo_color_000000 = 0x7f06011d;
    public static final int lc_demo_color_00ffffff = 0x7f06011e;
    public static final int lc_demo_color_0B8C0D = 0x7f06011f;
    public static final int lc_demo_color_2c2c2c = 0x7f060120;
    public static final int lc_demo_color_442c2c2c = 0x7f060121;
    public static final int lc_demo_color_66000000 = 0x7f060122;
    public static final int lc_demo_color_66f18d00 = 0x7f060123;
    public static final int lc_demo_color_880B8C0D = 0x7f060124;
    public static final int lc_demo_color_8f8f8f = 0x7f060125;
    public static final int lc_demo_color_FF4F4F = 0x7f060126;
    public static final int lc_demo_color_d9d9d9 = 0x7f060127;
    public static final int lc_demo_color_f18d00 = 0x7f060128;
    public static final int lc_demo_color_f2f2f2 = 0x7f060129;
    public static final int lc_demo_color_ffffff = 0x7f06012a;
    public static final int lemonchiffon = 0x7f06012b;
    public static final int lightblue = 0x7f06012c;
    public static final int lightcoral = 0x7f06012d;
    public static final int lightcyan = 0x7f06012e;
    public static final int lightgoldenrodyellow = 0x7f06012f;
    public static final int lightgray = 0x7f060130;
    public static final int lightgreen = 0x7f060131;
    public static final int lightgrey = 0x7f060132;
    public static final int lightpink = 0x7f060133;
    public static final int lightsalmon = 0x7f060134;
    public static final int lightseagreen = 0x7f060135;
    public static final int lightskyblue = 0x7f060136;
    public static final int lightslategray = 0x7f060137;
    public static final int lightslategrey = 0x7f060138;
    public static final int lightsteelblue = 0x7f060139;
    public static final int lightyellow = 0x7f06013a;
    public static final int lime = 0x7f06013b;
    public static final int limegreen = 0x7f06013c;
    public static final int linear_view_color = 0x7f06013d;
    public static final int linear_view_color2 = 0x7f06013e;
    public static final int linen = 0x7f06013f;
    public static final int litte_red = 0x7f060140;
    public static final int login_activity_text_color = 0x7f060141;
    public static final int login_bt_color = 0x7f060142;
    public static final int magenta = 0x7f060143;
    public static final int mainactivity_fragment_bg = 0x7f060144;
    public static final int mainactivity_fragment_text_color = 0x7f060145;
    public static final int maroon = 0x7f060146;
    public static final int material_blue_grey_800 = 0x7f060147;
    public static final int material_blue_grey_900 = 0x7f060148;
    public static final int material_blue_grey_950 = 0x7f060149;
    public static final int material_deep_teal_200 = 0x7f06014a;
    public static final int material_deep_teal_500 = 0x7f06014b;
    /**
     * The material_grey_ shades follow text order again: 100, 300, 50, 600, 800, 850, 900. That
     * puts material_grey_50 (0x7f06014e) between 300 and 600.
     */
    public static final int material_grey_100 = 0x7f06014c;
    public static final int material_grey_300 = 0x7f06014d;
    public static final int material_grey_50 = 0x7f06014e;
    public static final int material_grey_600 = 0x7f06014f;
    public static final int material_grey_800 = 0x7f060150;
    public static final int material_grey_850 = 0x7f060151;
    public static final int material_grey_900 = 0x7f060152;
    public static final int mediumaquamarine = 0x7f060153;
    public static final int mediumblue = 0x7f060154;
    public static final int mediumorchid = 0x7f060155;
    public static final int mediumpurple = 0x7f060156;
    public static final int mediumseagreen = 0x7f060157;
    public static final int mediumslateblue = 0x7f060158;
    public static final int mediumspringgreen = 0x7f060159;
    public static final int mediumturquoise = 0x7f06015a;
    public static final int mediumvioletred = 0x7f06015b;
    public static final int midnightblue = 0x7f06015c;
    public static final int mintcream = 0x7f06015d;
    public static final int mistyrose = 0x7f06015e;
    /**
     * The mobile_common_ entries come before moccasin because the third characters are 'b' and
     * 'c'. Names ending in _selector are the same kind of int as plain color names, so nothing in
     * a value tells a selector from a single color.
     */
    public static final int mobile_common_text_edit_enable_selector = 0x7f06015f;
    public static final int mobile_common_text_name_enable_selector = 0x7f060160;
    public static final int mobile_common_title_text_color_selector = 0x7f060161;
    public static final int mobile_common_transparent = 0x7f060162;
    public static final int moccasin = 0x7f060163;
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060164;
    public static final int mtrl_bottom_nav_item_tint = 0x7f060165;
    public static final int mtrl_btn_bg_color_disabled = 0x7f060166;
    public static final int mtrl_btn_bg_color_selector = 0x7f060167;
    public static final int mtrl_btn_ripple_color = 0x7f060168;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060169;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06016a;
    public static final int mtrl_btn_text_color_disabled = 0x7f06016b;
    public static final int mtrl_btn_text_color_selector = 0x7f06016c;
    public static final int mtrl_btn_transparent_bg_color = 0x7f06016d;
    public static final int mtrl_chip_background_color = 0x7f06016e;
    public static final int mtrl_chip_close_icon_tint = 0x7f06016f;
    public static final int mtrl_chip_ripple_color = 0x7f060170;
    public static final int mtrl_chip_text_color = 0x7f060171;
    public static final int mtrl_fab_ripple_color = 0x7f060172;
    public static final int mtrl_scrim_color = 0x7f060173;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060174;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060175;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060176;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060177;
    public static final int mtrl_tabs_ripple_color = 0x7f060178;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060179;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06017a;
    public static final int mtrl_textinput_disabled_color = 0x7f06017b;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06017c;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06017d;
    public static final int navajowhite = 0x7f06017e;
    public static final int navy = 0x7f06017f;
    public static final int notification_action_color_filter = 0x7f060180;
    public static final int notification_icon_bg_color = 0x7f060181;
    public static final int notification_material_background_media_default_color = 0x7f060182;
    public static final int oldlace = 0x7f060183;
    public static final int olive = 0x7f060184;
    public static final int olivedrab = 0x7f060185;
    public static final int orange = 0x7f060186;
    public static final int orangered = 0x7f060187;
    public static final int orchid = 0x7f060188;
    public static final int palegoldenrod = 0x7f060189;
    public static final int palegreen = 0x7f06018a;
    public static final int paleturquoise = 0x7f06018b;
    public static final int palevioletred = 0x7f06018c;
    public static final int papayawhip = 0x7f06018d;
    public static final int peachpuff = 0x7f06018e;
    public static final int peru = 0x7f06018f;
    public static final int pink = 0x7f060190;
    public static final int plum = 0x7f060191;
    public static final int popupwindow_linear = 0x7f060192;
    public static final int possible_result_points = 0x7f060193;
    public static final int powderblue = 0x7f060194;
    public static final int pressed_color = 0x7f060195;
    public static final int preview_bottom_size = 0x7f060196;
    public static final int preview_bottom_toolbar_bg = 0x7f060197;
    public static final int primary_dark_material_dark = 0x7f060198;
    public static final int primary_dark_material_light = 0x7f060199;
    public static final int primary_material_dark = 0x7f06019a;
    public static final int primary_material_light = 0x7f06019b;
    public static final int primary_text_default_material_dark = 0x7f06019c;
    public static final int primary_text_default_material_light = 0x7f06019d;
    public static final int primary_text_disabled_material_dark = 0x7f06019e;
    public static final int primary_text_disabled_material_light = 0x7f06019f;
    public static final int purple = 0x7f0601a0;
    public static final int qq_bg = 0x7f0601a1;
    public static final int radio_button_text_color_selector = 0x7f0601a2;
    public static final int red = 0x7f0601a3;
    public static final int red_btn_bg_pressed_color = 0x7f0601a4;
    public static final int result_minor_text = 0x7f0601a5;
    public static final int result_points = 0x7f0601a6;
    public static final int result_text = 0x7f0601a7;
    public static final int result_view = 0x7f0601a8;
    public static final int ripple_material_dark = 0x7f0601a9;
    public static final int ripple_material_light = 0x7f0601aa;
    public static final int rosybrown = 0x7f0601ab;
    public static final int royalblue = 0x7f0601ac;
    public static final int saddlebrown = 0x7f0601ad;
    public static final int salmon = 0x7f0601ae;
    public static final int sandybrown = 0x7f0601af;
    /**
     * seaShell sorts before seagreen because 'S' (0x53) is lower than 'g' (0x67). An uppercase
     * letter inside a name pulls it ahead of all-lowercase names with the same start.
     */
    public static final int seaShell = 0x7f0601b0;
    public static final int seagreen = 0x7f0601b1;
    public static final int secondary_text_default_material_dark = 0x7f0601b2;
    public static final int secondary_text_default_material_light = 0x7f0601b3;
    public static final int secondary_text_disabled_material_dark = 0x7f0601b4;
    public static final int secondary_text_disabled_material_light = 0x7f0601b5;
    public static final int set_activity_item_title1 = 0x7f0601b6;
    public static final int set_activity_item_title2 = 0x7f0601b7;
    public static final int sienna = 0x7f0601b8;
    public static final int silver = 0x7f0601b9;
    /**
     * sky_blue and skyblue are distinct IDs, 0x7f0601ba and 0x7f0601bb. The underscore form comes
     * first because '_' (0x5F) is lower than 'b' (0x62).
     */
    public static final int sky_blue = 0x7f0601ba;
    public static final int skyblue = 0x7f0601bb;
    public static final int slateblue = 0x7f0601bc;
    public static final int slategray = 0x7f0601bd;
    public static final int slategrey = 0x7f0601be;
    public static final int snow = 0x7f0601bf;
    public static final int spilt_line = 0x7f0601c0;
    public static final int springgreen = 0x7f0601c1;
    public static final int status_text = 0x7f0601c2;
    public static final int steelblue = 0x7f0601c3;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601c4;
    public static final int switch_thumb_disabled_material_light = 0x7f0601c5;
    public static final int switch_thumb_material_dark = 0x7f0601c6;
    public static final int switch_thumb_material_light = 0x7f0601c7;
    public static final int switch_thumb_normal_material_dark = 0x7f0601c8;
    public static final int switch_thumb_normal_material_light = 0x7f0601c9;
    public static final int tab_bottom_normal = 0x7f0601ca;
    public static final int tab_bottom_selected = 0x7f0601cb;
    public static final int tan = 0x7f0601cc;
    public static final int teal = 0x7f0601cd;
    public static final int text_color = 0x7f0601ce;
    public static final int text_tab_title_def = 0x7f0601cf;
    public static final int thistle = 0x7f0601d0;
    /**
     * The timepicker_ entries come before timetimepicker_default_text_color because 'p' is lower
     * than 't' at the fifth character.
     */
    public static final int timepicker_dialog_bg = 0x7f0601d1;
    public static final int timepicker_line = 0x7f0601d2;
    public static final int timepicker_toolbar_bg = 0x7f0601d3;
    public static final int timetimepicker_default_text_color = 0x7f0601d4;
    public static final int toast_bg = 0x7f0601d5;
    public static final int tomato = 0x7f0601d6;
    public static final int toolbar_btn_nomal = 0x7f0601d7;
    public static final int toolbar_btn_select = 0x7f0601d8;
    public static final int toolbar_spilt_line = 0x7f0601d9;
    public static final int tooltip_background_dark = 0x7f0601da;
    public static final int tooltip_background_light = 0x7f0601db;
    public static final int translucent_background = 0x7f0601dc;
    /**
     * transparent (0x7f0601dd) follows translucent_background because at the sixth character 'l'
     * comes before 'p'. float_transparent and mobile_common_transparent are separate entries with
     * their own indices.
     */
    public static final int transparent = 0x7f0601dd;
    public static final int turquoise = 0x7f0601de;
    public static final int upsdk_blue_text_007dff = 0x7f0601df;
    public static final int upsdk_category_button_select_pressed = 0x7f0601e0;
    public static final int upsdk_white = 0x7f0601e1;
    public static final int viewfinder_laser = 0x7f0601e2;
    public static final int viewfinder_mask = 0x7f0601e3;
    public static final int violet = 0x7f0601e4;
    public static final int wheat = 0x7f0601e5;
    public static final int white = 0x7f0601e6;
    public static final int white2 = 0x7f0601e7;
    public static final int whitesmoke = 0x7f0601e8;
    public static final int yellow = 0x7f0601e9;
    /**
     * This second prefixed block has 24 entries, 0x01ea to 0x0201, and repeats the 23 suffixes of
     * the earlier block plus one more. Matching pairs are 0x122 apart up to the capture entry and
     * 0x123 apart after the extra one, so no single offset maps one block onto the other.
     */
    public static final int zhihu_album_dropdown_count_text = 0x7f0601ea;
    public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f0601eb;
    public static final int zhihu_album_dropdown_title_text = 0x7f0601ec;
    public static final int zhihu_album_empty_view = 0x7f0601ed;
    public static final int zhihu_album_popup_bg = 0x7f0601ee;
    public static final int zhihu_bottom_toolbar_apply = 0x7f0601ef;
    public static final int zhihu_bottom_toolbar_apply_text = 0x7f0601f0;
    public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f0601f1;
    public static final int zhihu_bottom_toolbar_bg = 0x7f0601f2;
    public static final int zhihu_bottom_toolbar_preview = 0x7f0601f3;
    public static final int zhihu_bottom_toolbar_preview_text = 0x7f0601f4;
    public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f0601f5;
    public static final int zhihu_capture = 0x7f0601f6;
    /**
     * This suffix has no match in the earlier block. It sorts after capture and before the item_
     * names because at the first differing character 'a' is lower than 'h', and 'c' is lower than
     * 'i'.
     */
    public static final int zhihu_check_original_radio_disable = 0x7f0601f7;
    public static final int zhihu_item_checkCircle_backgroundColor = 0x7f0601f8;
    public static final int zhihu_item_checkCircle_borderColor = 0x7f0601f9;
    public static final int zhihu_item_placeholder = 0x7f0601fa;
    public static final int zhihu_page_bg = 0x7f0601fb;
    public static final int zhihu_preview_bottom_toolbar_apply = 0x7f0601fc;
    public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f0601fd;
    public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f0601fe;
    public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f0601ff;
    public static final int zhihu_primary = 0x7f060200;
    /**
     * This is the last entry, index 0x0201, which is 513; counting from 0 that gives 514
     * constants. Keeping the layout contiguous and sorted means a new name that sorts after this
     * one would take 0x7f060202, while a name inserted earlier would shift every later value up by
     * one.
     */
    public static final int zhihu_primary_dark = 0x7f060201;
}
