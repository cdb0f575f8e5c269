package cc.co.lanrimex;

public final class R {
    public static final class array {
        public static final int accounts=0x7f090000;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class drawable {
        public static final int button_selector=0x7f020000;
        public static final int button_selector_inout=0x7f020001;
        public static final int button_selector_reason=0x7f020002;
        public static final int common_signin_btn_icon_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020004;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_disabled_light=0x7f020007;
        public static final int common_signin_btn_icon_focus_dark=0x7f020008;
        public static final int common_signin_btn_icon_focus_light=0x7f020009;
        public static final int common_signin_btn_icon_light=0x7f02000a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000b;
        public static final int common_signin_btn_icon_normal_light=0x7f02000c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000e;
        public static final int common_signin_btn_text_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020010;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020012;
        public static final int common_signin_btn_text_disabled_light=0x7f020013;
        public static final int common_signin_btn_text_focus_dark=0x7f020014;
        public static final int common_signin_btn_text_focus_light=0x7f020015;
        public static final int common_signin_btn_text_light=0x7f020016;
        public static final int common_signin_btn_text_normal_dark=0x7f020017;
        public static final int common_signin_btn_text_normal_light=0x7f020018;
        public static final int common_signin_btn_text_pressed_dark=0x7f020019;
        public static final int common_signin_btn_text_pressed_light=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int ic_menu_selectall_holo_light=0x7f02001c;
        public static final int ic_plusone_medium_off_client=0x7f02001d;
        public static final int ic_plusone_small_off_client=0x7f02001e;
        public static final int ic_plusone_standard_off_client=0x7f02001f;
        public static final int ic_plusone_tall_off_client=0x7f020020;
        public static final int list_selector=0x7f020021;
        public static final int reason_pressed=0x7f020025;
        public static final int reason_unpressed=0x7f020026;
        public static final int shape_inout_normal=0x7f020022;
        public static final int shape_normal=0x7f020023;
        public static final int shape_pressed=0x7f020024;
    }
    public static final class id {
        public static final int about_abstract=0x7f050005;
        public static final int about_author=0x7f050007;
        public static final int about_continue=0x7f05000a;
        public static final int about_support=0x7f050009;
        public static final int about_tips=0x7f050006;
        public static final int about_version=0x7f050008;
        public static final int accounts=0x7f050026;
        public static final int amount=0x7f050027;
        public static final int clear=0x7f050028;
        public static final int dot=0x7f050039;
        public static final int edit_accounts_cancel=0x7f05000c;
        public static final int edit_accounts_edit=0x7f05000b;
        public static final int edit_accounts_ensure=0x7f05000d;
        public static final int edit_reason=0x7f050023;
        public static final int ensure_reason=0x7f050024;
        public static final int expend=0x7f050032;
        public static final int hybrid=0x7f050004;
        public static final int income=0x7f05002d;
        public static final int list=0x7f050037;
        public static final int listLayout=0x7f050015;
        public static final int mainLayout=0x7f050016;
        public static final int menu_about=0x7f050043;
        public static final int menu_backup=0x7f050040;
        public static final int menu_delete_all=0x7f05003f;
        public static final int menu_multiaccounts=0x7f05003e;
        public static final int menu_restore=0x7f050041;
        public static final int menu_setting=0x7f050042;
        public static final int menu_spinner=0x7f05003d;
        public static final int multiply=0x7f05003c;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int number0=0x7f05003a;
        public static final int number1=0x7f050034;
        public static final int number2=0x7f050035;
        public static final int number3=0x7f050036;
        public static final int number4=0x7f05002f;
        public static final int number5=0x7f050030;
        public static final int number6=0x7f050031;
        public static final int number7=0x7f05002a;
        public static final int number8=0x7f05002b;
        public static final int number9=0x7f05002c;
        public static final int other_reason_button=0x7f050021;
        public static final int panelRow1=0x7f050025;
        public static final int panelRow2=0x7f050029;
        public static final int panelRow3=0x7f05002e;
        public static final int panelRow4=0x7f050033;
        public static final int panelRow5=0x7f050038;
        public static final int plus=0x7f05003b;
        public static final int reason1=0x7f050017;
        public static final int reason10=0x7f050020;
        public static final int reason2=0x7f050018;
        public static final int reason3=0x7f050019;
        public static final int reason4=0x7f05001a;
        public static final int reason5=0x7f05001b;
        public static final int reason6=0x7f05001c;
        public static final int reason7=0x7f05001d;
        public static final int reason8=0x7f05001e;
        public static final int reason9=0x7f05001f;
        public static final int reason_cancel=0x7f05000f;
        public static final int reason_edit=0x7f05000e;
        public static final int reason_ensure=0x7f050010;
        public static final int reason_text=0x7f050011;
        public static final int reasonsedit=0x7f050022;
        public static final int satellite=0x7f050002;
        public static final int selection_menu_cancel=0x7f050046;
        public static final int selection_menu_delete=0x7f050044;
        public static final int selection_menu_selectall=0x7f050045;
        public static final int terrain=0x7f050003;
        public static final int update_cancel=0x7f050014;
        public static final int update_detail=0x7f050012;
        public static final int update_ensure=0x7f050013;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int dialog_about=0x7f030000;
        public static final int dialog_edit_accounts=0x7f030001;
        public static final int dialog_edit_reason=0x7f030002;
        public static final int dialog_reason=0x7f030003;
        public static final int dialog_update=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int list_layout=0x7f030006;
        public static final int main=0x7f030007;
        public static final int menu_spinner=0x7f030008;
        public static final int welcome_layout=0x7f030009;
    }
    public static final class menu {
        public static final int list_menu_layout=0x7f0b0000;
        public static final int main_menu_layout=0x7f0b0001;
        public static final int selection_menu=0x7f0b0002;
    }
    public static final class string {
        public static final int No=0x7f06005f;
        public static final int Toast_Delete=0x7f060060;
        public static final int Yes=0x7f06005e;
        public static final int about=0x7f060064;
        public static final int about_abstract=0x7f060048;
        public static final int about_author=0x7f06004b;
        public static final int about_continue=0x7f06004f;
        public static final int about_support=0x7f06004e;
        public static final int about_tips=0x7f060049;
        public static final int about_version=0x7f06004d;
        public static final int account1=0x7f06006a;
        public static final int account2=0x7f06006b;
        public static final int account3=0x7f06006c;
        public static final int account_name_empty=0x7f060057;
        public static final int ads_removed=0x7f060065;
        public static final int alipay=0x7f06004c;
        public static final int amount=0x7f060026;
        public static final int amount_empty=0x7f060056;
        public static final int amount_text=0x7f060043;
        public static final int amounthint=0x7f060025;
        public static final int app_name=0x7f06001c;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int backup=0x7f060062;
        public static final int cancel=0x7f060047;
        public static final int cancel_select=0x7f060069;
        public static final int clear=0x7f060027;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int del_alert=0x7f06005c;
        public static final int del_all_alert=0x7f06005d;
        public static final int delete=0x7f060067;
        public static final int delete_all=0x7f060066;
        public static final int dot=0x7f06002b;
        public static final int edit_accounts_title=0x7f060045;
        public static final int edit_reason_title=0x7f060044;
        public static final int ensure=0x7f060046;
        public static final int expend=0x7f060029;
        public static final int future_function=0x7f060058;
        public static final int ga_trackingId=0x7f06001b;
        public static final int income=0x7f060028;
        public static final int list=0x7f06002a;
        public static final int location_client_powered_by_google=0x7f06001a;
        public static final int multiply=0x7f06002d;
        public static final int number0=0x7f06002e;
        public static final int number1=0x7f06002f;
        public static final int number2=0x7f060030;
        public static final int number3=0x7f060031;
        public static final int number4=0x7f060032;
        public static final int number5=0x7f060033;
        public static final int number6=0x7f060034;
        public static final int number7=0x7f060035;
        public static final int number8=0x7f060036;
        public static final int number9=0x7f060037;
        public static final int otherreason=0x7f060021;
        public static final int plus=0x7f06002c;
        public static final int reason=0x7f060022;
        public static final int reason1=0x7f060038;
        public static final int reason10=0x7f060041;
        public static final int reason2=0x7f060039;
        public static final int reason3=0x7f06003a;
        public static final int reason4=0x7f06003b;
        public static final int reason5=0x7f06003c;
        public static final int reason6=0x7f06003d;
        public static final int reason7=0x7f06003e;
        public static final int reason8=0x7f06003f;
        public static final int reason9=0x7f060040;
        public static final int reason_default=0x7f060023;
        public static final int reason_empty=0x7f060055;
        public static final int reason_text=0x7f060042;
        public static final int reasonhint=0x7f060024;
        public static final int reasonslist=0x7f06001d;
        public static final int reasonslisthint=0x7f06001e;
        public static final int restore=0x7f060063;
        public static final int select_all_items=0x7f060068;
        public static final int settings=0x7f060061;
        public static final int time=0x7f06001f;
        public static final int time_default=0x7f060020;
        public static final int toast_backup=0x7f060059;
        public static final int toast_restore=0x7f06005a;
        public static final int total=0x7f06005b;
        public static final int update_cancel=0x7f060054;
        public static final int update_ensure=0x7f060053;
        public static final int update_none=0x7f060051;
        public static final int update_title=0x7f060052;
        public static final int welcome_message=0x7f060050;
        public static final int welcome_title=0x7f06004a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int InOutButton=0x7f0a0004;
        public static final int keyboardBarButton=0x7f0a0003;
        public static final int list_item_style=0x7f0a0002;
        public static final int reasonBarButton=0x7f0a0005;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
        	0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] MapAttrs={
        	0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        	0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
        	0x7f01000f, 0x7f010010
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
