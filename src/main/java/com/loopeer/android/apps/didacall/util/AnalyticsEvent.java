/*
 * Holds the fixed event-name strings the app reports to its analytics agent, plus a small wrapper
 * type and helpers that build parameter maps. A caller picks a constant, wraps it in an
 * AnalyticsEvent and passes the object along. CallDialer later turns it back into the name with
 * toString and hands that to TCAgent.onEvent. Each parameter helper builds a fresh HashMap on
 * every call, so callers can add entries without affecting one another, and no state is shared
 * between calls.
 */
package com.loopeer.android.apps.didacall.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are immutable because the single name field is set in the constructor and never
 * reassigned, so one event object can be passed through dialogs and listeners and still report the
 * same name.
 */
public class AnalyticsEvent {
    /**
     * Tab-switch events. Only the string values leave the app, since toString returns the value
     * and not the constant name; renaming a constant is harmless, but editing a value changes the
     * name recorded for that event.
     */
    public static final String TAB_CALL_CLICK = "Tab_Call_Click";
    public static final String TAB_CONTACT_CLICK = "Tab_Contact_Click";
    public static final String TAB_MINE_CLICK = "Tab_Mine_Click";


    /**
     * CallDialer.dialByDialType reports the event it is given only after checkCanDial passes, so a
     * dial attempt that fails any check records no event at all.
     */
    public static final String CALL_INPUT_NUMBER_CALL = "Call_InputNumberCall";
    public static final String CALL_SEARCH_NUMBER_CALL = "Call_SearchNumberCall";
    public static final String CALL_RECORDS_CALL = "Call_RecordsCall";
    public static final String CALL_DELETE_RECORDS = "Call_DeleteRecords";
    public static final String CALL_CALL_DETAILS = "Call_CallDetails";
    public static final String CALL_ADD_CONTACT = "Call_AddContact";
    public static final String CALL_ADD_TO_OLD_CONTACT = "Call_AddToOldContact";
    /**
     * Distinct from CONTACTSDETAIL_CLICK further down: the two constants carry different strings
     * and therefore report under different names.
     */
    public static final String CONTCTS_DETAILS_CLICK = "Contcts_Details_Click";
    public static final String CONTACTS_DETAILS_CALL_CLICK = "Contacts_Details_Call_Click";
    public static final String RECHARGE_CLICK = "Recharge_Click";
    public static final String RECHARGE_SUCCESSFUL = "Recharge_Successful";
    public static final String EXPENSES_RECORD_CLICK = "ExpensesRecord_Click";
    public static final String RECHARGE_RECORD_CLICK = "RechargeRecord_Click";
    public static final String FEEDBACK_CLICK = "Feedback_Click";
    public static final String RATING_CLICK = "Rating_Click";
    public static final String FEEDBACK_SUCCESSFUL = "Feedback_Successful";
    public static final String ABOUT_US_CLICK = "AboutUs_Click";
    public static final String QUIT_APP_SUCCESSFUL = "QuitApp_Successful";

    public static final String VERIFICATION_CODE_CLICK = "VerificationCode_Click";
    public static final String VOICE_VERIFICATION_CODE_CLICK = "VoiceVerificationCode_Click";
    public static final String LOGIN_SUCCESSFUL = "Login_Successful";

    public static final String MINE_MCALLS_CLICK = "Mine_MCalls_Click";
    public static final String MCALLS_SHARE_CLICK = "MCalls_Share_Click";
    public static final String MCALLS_SHARE_WECHAT_SUCCESSFUL = "MCalls_Share_Wechat_Successful";
    public static final String MCALLS_SHARE_WCIRCLE_SUCCESSFUL = "MCalls_Share_WCircle_Successful";
    public static final String MCALLS_SHARE_QQF_SUCCESSFUL = "MCalls_Share_QQF_Successful";
    public static final String MCALLS_SHARE_QQZONE_SUCCESSFUL = "MCalls_Share_QQZone_Successful";

    public static final String MCALLS_RECORD_CLICK = "MCalls_Record_Click";
    public static final String HUNGUP_SHARERED_CLICK = "HungUp_ShareRed_Click";
    public static final String SHARERED_WECHAT_SUCCESSFUL = "ShareRed_Wechat_Successful";
    public static final String SHARERED_WCIRCLE_SUCCESSFUL = "ShareRed_WCircle_Successful";
    public static final String SHARERED_QQF_SUCCESSFUL = "ShareRed_QQF_Successful";
    public static final String SHARERED_QQZONE_SUCCESSFUL = "ShareRed_QQZone_Successful";
    public static final String HUNGUP_AD_CLICK = "HungUp_AD_Click";
    public static final String HUNGUP_AD_SHOW = "HungUp_AD_Show";
    public static final String CONTACTSDETAIL_CLICK = "ContactsDetail_Click";

    public static final String HUNGUP_INVITE_CLICK = "HungUp_Invite_Click";
    public static final String HUNGUP_INVITE_SUCCESSFULL = "HungUp_Invite_Successfull";
    public static final String HUNGUP_INVITE_SHOW = "HungUp_Invite_Show";

    public static final String MINE_CALLSETTING_CLICK = "Mine_CallSetting_Click";
    public static final String MINE_ONLINESERVICE_CLICK = "Mine_OnlineService_Click";
    public static final String CALLING_KEYBOARD_SHOW_CLICK = "Calling_Keyboard_Show_Click";
    public static final String CALLING_KEYBOARD_HIDE_CLICK = "Calling_Keyboard_Hide_Click";;
    public static final String CALLING_MUTE_CLICK = "Calling_Mute_Click";
    public static final String CALLING_HANDSFREE_CLICK = "Calling_Handsfree_Click";
    public static final String WAITINGCALL_SHUTDOWN_CLICK = "WaitingCall_ShutDown_Click";
    public static final String HUNGUP_REDPA_SHOW = "HungUp_RedPa_Show";

    public static final String CSETTING_NATIVECALL_CLICK = "CSetting_NativeCall_Click";
    public static final String CSETTING_DIDACALL_CLICK = "CSetting_DidaCall_Click";
    public static final String CSETTING_ALLCALL_CLICK = "Csetting_AllCall_Click";
    public static final String WIFICALL_CLICK = "WifiCall_Click";
    public static final String CALLBACK_CLICK = "CallBack_Click";
    public static final String SMARTCALL_CLICK = "SmartCall_Click";

    public static final String STARTPAGE_ADV_SHOW = "StartPage_Adv_Show";
    public static final String STARTPAGE_ADV_CLICK = "StartPage_Adv_Click";
    public static final String STARTPAGE_JUMPOVER_CLICK = "StartPage_JumpOver_Click";

    public static final String DISCOVERY_CLICK = "Discovery_Click";
    public static final String DISCOVERY_BANNER_CLICK = "Discovery_Banner_Click";
    public static final String DISCOVERY_GETFLOW_CLICK = "Discovery_GetFlow_Click";
    public static final String DISCOVERY_NEWS_CLICK = "Discovery_News_Click";
    public static final String DISCOVERY_NEWS_ADV_SHOW = "Discovery_News_Adv_Show";
    public static final String DISCOVERY_NEWS_ADV_CLICK = "Discovery_News_Adv_Click";

    public static final String DISCOVERY_GETFLOW_ACTIVE_CLICK = "Discovery_GetFlow_Active_Click";
    public static final String NEWSDETAIL_REFRESH_CLICK = "NewsDetail_Refresh_Click";
    public static final String NEWSDETAIL_SHARE_CLICK = "NewsDetail_Share_Click";
    public static final String NEWSDETAIL_CLOSE_CLICK = "NewsDetail_Close_Click";

    public static final String FLOWACT_SHARE_CLICK = "FlowAct_Share_Click";

    public static final String MINE_CALLRECORDS_CLICK = "Mine_CallRecords_Click";
    public static final String CALLRECORDS_GETREC_CLICK = "CallRecords_GetRec_Click";
    public static final String CALLRECORDS_EXPENSESREC_CLICK = "CallRecords_ExpensesRec_Click";

    public static final String MINE_GOTOCHECKIN_CLICK = "Mine_GoToCheckIn_Click";
    public static final String CHECKIN_CHECKIN_SUCCESSFUL_CLICK = "CheckIn_CheckIn_Successful_Click";
    public static final String CHECKIN_CHECKIN_FAIL_CLICK = "CheckIn_CheckIn_Fail_Click";
    public static final String CHECKIN_RULE_CLICK = "CheckIn_Rule_Click";






    /**
     * The name passed to the constructor, returned unchanged by toString; it is not validated, so
     * a null name makes toString return null, and any arbitrary string is accepted as readily as
     * one of the constants above.
     */
    private final String eventName;

    /**
     * Takes any string, not only the constants of this class.
     */
    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * toString is the only accessor for the name, and it is the value CallDialer passes to
     * TCAgent.onEvent, so changing what it returns changes every event that flows through the
     * dialer.
     */
    @Override
    public String toString() {
        return eventName;
    }

    /**
     * Builds a new map on every call holding one entry: the key userId mapped to whatever
     * UserManager.getUserId returns at that moment. A map built before a login or logout keeps the
     * old id.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserManager.getUserId());
        return params;
    }

    /**
     * Returns a mutable one-entry HashMap rather than an immutable singleton map, so the caller
     * can keep adding entries; a repeated key later simply overwrites, and HashMap accepts a null
     * key or value.
     */
    public static Map<String, String> singletonParams(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
