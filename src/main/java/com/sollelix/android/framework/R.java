package com.sollelix.android.framework;

public final class R {
    public static final class anim {
        public static final int blur=0x7f040000;
        public static final int fade=0x7f040001;
        public static final int fade_in_fast=0x7f040002;
        public static final int fade_in_long=0x7f040003;
        public static final int fade_out_fast=0x7f040004;
        public static final int fade_out_long=0x7f040005;
        public static final int hold=0x7f040006;
        public static final int list_progressbar=0x7f040007;
        public static final int loading=0x7f040008;
        public static final int push_left_in=0x7f040009;
        public static final int push_left_out=0x7f04000a;
        public static final int push_right_in=0x7f04000b;
        public static final int push_right_out=0x7f04000c;
        public static final int rotate=0x7f04000d;
        public static final int slide_bottom_in=0x7f04000e;
        public static final int slide_bottom_out=0x7f04000f;
        public static final int slide_in_vertical=0x7f040010;
        public static final int slide_left_in=0x7f040011;
        public static final int slide_left_out=0x7f040012;
        public static final int slide_out_vertical=0x7f040013;
        public static final int slide_right_in=0x7f040014;
        public static final int slide_right_out=0x7f040015;
        public static final int slide_top_in=0x7f040016;
        public static final int slide_top_out=0x7f040017;
        public static final int transition_in=0x7f040018;
        public static final int transition_out=0x7f040019;
    }
    public static final class array {
        public static final int preference_attach_size=0x7f0a0000;
    }
    public static final class color {
        public static final int appwidget_error_color = 0x7f090017;
        public static final int black = 0x7f090008;
        public static final int black50 = 0x7f090009;
        public static final int blue = 0x7f090001;
        public static final int blue_base_font_color = 0x7f09000d;
        public static final int bubble_dark_background = 0x7f090015;
        public static final int child_content_base_font_color = 0x7f090011;
        public static final int content_base_font_color = 0x7f09000b;
        public static final int darkgray = 0x7f090007;
        public static final int delete_color_filter = 0x7f090016;
        public static final int gesture_color = 0x7f090019;
        public static final int gray = 0x7f090005;
        public static final int gray_base_font_color = 0x7f09000f;
        public static final int green = 0x7f090003;
        public static final int grid_dark_background = 0x7f090014;
        public static final int indexer_font_color = 0x7f090012;
        public static final int menu_background = 0x7f09001b;
        public static final int noitem_text = 0x7f09001c;
        public static final int orange = 0x7f090004;
        public static final int orange_base_font_color = 0x7f09000e;
        public static final int purple = 0x7f09000a;
        public static final int red = 0x7f090002;
        public static final int snag_callout_color = 0x7f090018;
        public static final int sub_text_gray = 0x7f090006;
        public static final int transparent = 0x7f09001d;
        public static final int uncertain_gesture_color = 0x7f09001a;
        public static final int white = 0x7f090000;
        public static final int white_base_font_color = 0x7f090010;
        public static final int window_background = 0x7f090013;
        public static final int yellow_base_font_color = 0x7f09000c;
    }
    public static final class dimen {
    	public static final int list_item_height= 0x7f0b0000;
    }
    public static final class drawable {
        public static final int facebook_icon=0x7f02011f;
        public static final int gallery_frame_preview=0x7f02012c;
        public static final int gallery_frame_preview_pressed=0x7f02012d;
        public static final int gallery_frame_preview_selector=0x7f02012e;
        public static final int icon=0x7f02013b;
        public static final int loading01=0x7f020156;
        public static final int loading02=0x7f020157;
        public static final int loading03=0x7f020158;
        public static final int loading04=0x7f020159;
        public static final int loading05=0x7f02015a;
        public static final int loading06=0x7f02015b;
        public static final int loading07=0x7f02015c;
        public static final int loading08=0x7f02015d;
        public static final int loading09=0x7f02015e;
        public static final int loading10=0x7f02015f;
        public static final int loading11=0x7f020160;
        public static final int loading12=0x7f020161;
        public static final int wheel_bg=0x7f020189;
        public static final int wheel_val=0x7f02018a;
        public static final int winset_processing_full_ani01_bg=0x7f02018b;
        public static final int winset_processing_full_ani02_bg=0x7f02018c;
        public static final int winset_processing_full_ani03_bg=0x7f02018d;
        public static final int winset_processing_full_ani04_bg=0x7f02018e;
        public static final int winset_processing_full_ani05_bg=0x7f02018f;
        public static final int winset_processing_full_ani06_bg=0x7f020190;
        public static final int winset_processing_full_ani07_bg=0x7f020191;
        public static final int winset_processing_full_ani08_bg=0x7f020192;
    }
    public static final class id {
        public static final int item_loading=0x7f0c006a;
        public static final int item_text=0x7f0c006b;
        public static final int tagBackground=0x7f0c0002;
        public static final int tagImageURL=0x7f0c0000;
        public static final int tagLoading=0x7f0c0005;
        public static final int tagPromoURL=0x7f0c0001;
        public static final int tagScaleType=0x7f0c0003;
        public static final int tagWebImage=0x7f0c0004;
    }
    public static final class layout {
        public static final int loading_header=0x7f03001b;
    }
    public static final class raw {
        public static final int a_0 = 0x7f060000;
    }
    public static final class string {
        public static final int alreadyDoneErrorMessage = 0x7f070021;
        public static final int apiKeyErrorMessage = 0x7f070020;
        public static final int app_name = 0x7f070000;
        public static final int bedKeyErrorMessage = 0x7f07001f;
        public static final int bedMethodErrorMessage = 0x7f07001e;
        public static final int bedRequestErrorMessage = 0x7f07001d;
        public static final int buttonContinue = 0x7f070019;
        public static final int button_back = 0x7f070045;
        public static final int button_cancel = 0x7f070038;
        public static final int button_change = 0x7f07003d;
        public static final int button_close = 0x7f070039;
        public static final int button_complete = 0x7f070040;
        public static final int button_delete = 0x7f07003f;
        public static final int button_done = 0x7f070044;
        public static final int button_edit = 0x7f07003c;
        public static final int button_home = 0x7f070041;
        public static final int button_login = 0x7f07003a;
        public static final int button_logout = 0x7f07003b;
        public static final int button_next = 0x7f070042;
        public static final int button_no = 0x7f070037;
        public static final int button_ok = 0x7f070035;
        public static final int button_reset = 0x7f070043;
        public static final int button_search = 0x7f07003e;
        public static final int button_yes = 0x7f070036;
        public static final int cacheCategorySize = 0x7f070048;
        public static final int cacheExpirationTime = 0x7f070047;
        public static final int cacheImageExpirationTime = 0x7f07004a;
        public static final int cacheImageSize = 0x7f07004b;
        public static final int cacheProductSize = 0x7f070049;
        public static final int deleteFailMessage = 0x7f07002f;
        public static final int empty = 0x7f070003;
        public static final int error = 0x7f070017;
        public static final int failedLoginErrorMessage = 0x7f07001c;
        public static final int googleMapsUrlTemplate = 0x7f070046;
        public static final int imageUploadFailErrorMessage = 0x7f070025;
        public static final int impossibleJobErrorMessage = 0x7f070022;
        public static final int loading = 0x7f070004;
        public static final int loadingMore = 0x7f070002;
        public static final int locationMinimalDistance = 0x7f07004e;
        public static final int locationTimeUpdate = 0x7f07004d;
        public static final int login_auto_login = 0x7f070009;
        public static final int login_name_hint = 0x7f070006;
        public static final int login_name_title = 0x7f070005;
        public static final int login_password_hint = 0x7f070008;
        public static final int login_password_title = 0x7f070007;
        public static final int map_gps_off_message = 0x7f07000b;
        public static final int map_gps_off_title = 0x7f07000a;
        public static final int map_location_fail_message = 0x7f07000d;
        public static final int map_location_fail_title = 0x7f07000c;
        public static final int maxZoomPix = 0x7f07004c;
        public static final int msg_clipboard_copy_success = 0x7f07000f;
        public static final int msg_exist_contact = 0x7f070012;
        public static final int msg_loading_current_location = 0x7f070010;
        public static final int msg_now_loading = 0x7f070011;
        public static final int msg_save_complete = 0x7f070015;
        public static final int msg_save_contact_err = 0x7f070014;
        public static final int msg_saved_contact = 0x7f070013;
        public static final int msg_upload_complete = 0x7f070016;
        public static final int needToValidateRealIdMessage = 0x7f07002a;
        public static final int networkProblem = 0x7f07001a;
        public static final int noInputUserPasswdMessage = 0x7f070032;
        public static final int noInputUseridMessage = 0x7f070031;
        public static final int noMatches = 0x7f07000e;
        public static final int no_current_location = 0x7f070034;
        public static final int no_use_external_memory = 0x7f070033;
        public static final int recommandFailMessage = 0x7f07002e;
        public static final int registrationFailMessage = 0x7f07002d;
        public static final int runtimeExceptionMessage = 0x7f070026;
        public static final int searchFailMessage = 0x7f07002c;
        public static final int serverProblem = 0x7f07001b;
        public static final int siteCodeErrorMessage = 0x7f070028;
        public static final int unKnownErrorMessage = 0x7f070030;
        public static final int unKnownKwdMessage = 0x7f070024;
        public static final int unKnownUserMessage = 0x7f070023;
        public static final int unknownIdMessage = 0x7f070029;
        public static final int unknownIdOrPasswordMessage = 0x7f070027;
        public static final int unmatchedPasswordMessage = 0x7f07002b;
        public static final int warning = 0x7f070018;
    }
    public static final class style {
        public static final int BlackBaseSecondaryText = 0x7f08000d;
        public static final int BlueBaseSecondaryText = 0x7f08000a;
        public static final int ChildBlackBaseSecondaryText = 0x7f08000e;
        public static final int CommonTextAppearanceButton = 0x7f080005;
        public static final int CommonTextAppearanceListContents = 0x7f080008;
        public static final int CommonTextAppearanceTitleBlack = 0x7f080007;
        public static final int CommonTextAppearanceTitleWhite = 0x7f080006;
        public static final int CustomDialog = 0x7f080004;
        public static final int FullyTranslucent = 0x7f080003;
        public static final int GrayBaseSecondaryText = 0x7f08000c;
        public static final int GrayBaseSmallText = 0x7f080011;
        public static final int OrangeBaseSecondaryText = 0x7f08000b;
        public static final int OrangeBaseSmallText = 0x7f080010;
        public static final int TallTitleBarTheme = 0x7f080002;
        public static final int WhiteBaseSecondaryText = 0x7f08000f;
        public static final int YellowBaseSecondaryText = 0x7f080009;
        public static final int message_alert = 0x7f080001;
    }
}
