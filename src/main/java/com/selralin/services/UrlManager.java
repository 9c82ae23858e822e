/*
 * Resolves service endpoint addresses, a security-image base and canned response strings from
 * Android string resources. createInstance(prefix) builds the single instance, whose constructor
 * looks up the server and image base strings by names built from the prefix and fills two static
 * maps keyed by UrlKey. One map holds endpoint paths, the other holds dummy responses for a subset
 * of keys. The getters then read these maps and either join a path onto the server base or return
 * it alone. createInstance must run before getInstance is used, and each later call rebuilds the
 * instance and both shared maps.
 */
package com.selralin.services;

import android.content.Context;
import android.content.res.Resources;

import com.selralin.BarclayCardApplication;
import com.selralin.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * UrlManager class is used to build all needed pieces so that calling code
 * simply has to pass in a key value that exists in this class. For example: if
 * you were looking for the url for creating alerts you would simply
 * UrlManager.getInstance().getUrlString(UrlKey.SET_ALERT);
 */
public class UrlManager {

    /**
     * Single shared instance; stays null until createInstance runs, so getInstance returns null
     * before then.
     */
    private static UrlManager instance = null;

    /**
     * Server base read from the resource named "<prefix>_SERVER_URL"; getUrlString and
     * getUrlStringUpdated put it in front of a path with no separator added, so the slash must
     * already be in one of the two strings.
     */
    private String mServerUrlString;
    /**
     * Base for security images, read from "<prefix>_SECURITY_IMAGES_URL"; getImageUrlString
     * appends the caller's key to it.
     */
    private String mImageBaseUrlString;
    /**
     * Endpoint path per key, static but filled by the constructor, so every createInstance call
     * replaces it for all holders of any instance. JUNIT is the only UrlKey given no entry here.
     */
    private static Map<UrlKey, String> urls = null;
    /**
     * Canned response strings for only part of the keys; getDummyString returns null for any key
     * not put here, such as LOGOUT or KEEP_ALIVE.
     */
    private static Map<UrlKey, String> dummyReponseUrl = null;

    /**
     * The prefix picks which server and image resources are read; with a prefix of "QA" the names
     * looked up are "QA_SERVER_URL" and "QA_SECURITY_IMAGES_URL". If a name is absent,
     * getIdentifier returns 0 and the following getString throws Resources.NotFoundException, so
     * construction fails.
     */
    private UrlManager(String prefix) {
        // Resources come from the application context, so the instance holds no reference to any
        // Activity.
        Context context = BarclayCardApplication.getApplication()
                .getApplicationContext();
        Resources r = context.getResources();
        // The lookup is by name at runtime because the resource name depends on the prefix passed
        // in, which a compile-time R constant cannot express.
        int serverResId = r.getIdentifier(
                String.format("%s_%s", prefix, "SERVER_URL"), "string",
                BarclayCardApplication.getApplication().getPackageName());
        mServerUrlString = r.getString(serverResId);
        int imageBaseResId = r.getIdentifier(
                String.format("%s_%s", prefix, "SECURITY_IMAGES_URL"),
                "string",
                BarclayCardApplication.getApplication().getPackageName());
        mImageBaseUrlString = r.getString(imageBaseResId);
        // A fresh map is made on each construction, so entries from an earlier prefix never
        // linger. Values may be paths or full addresses; getUrlStringUpdated tells them apart by
        // their scheme.
        UrlManager.urls = new HashMap<UrlKey, String>();
        UrlManager.urls.put(UrlKey.AUTHENTICATE, r.getString(R.string.AUTHENTICATE));
        UrlManager.urls.put(UrlKey.LOGOUT, r.getString(R.string.LOGOUT));
        UrlManager.urls.put(UrlKey.EXT_ACCOUNTS, r.getString(R.string.EXT_ACCOUNTS));
        UrlManager.urls.put(UrlKey.GET_PAYMENT, r.getString(R.string.GET_PAYMENT));
        UrlManager.urls.put(UrlKey.MAKE_PAYMENT, r.getString(R.string.MAKE_PAYMENT));
        UrlManager.urls.put(UrlKey.GET_CONFIGURED_ALERTS, r.getString(R.string.GET_CONFIGURED_ALERTS));
        // Several keys read resources whose names differ from the key: this one reads GETACCOUNTS,
        // and GOOGLE_PLACE_DETAIL, GET_RSA_QUESTIONS and UNENROLL_IN_PAPERLESS follow below with
        // their own differing names.
        UrlManager.urls.put(UrlKey.PEEK_GET_ACCOUNTS, r.getString(R.string.GETACCOUNTS));
        UrlManager.urls.put(UrlKey.GET_MESSAGES, r.getString(R.string.GET_MESSAGES));
        UrlManager.urls.put(UrlKey.GET_MESSAGES_COUNT, r.getString(R.string.GET_MESSAGES_COUNT));
        UrlManager.urls.put(UrlKey.UPDATE_MESSAGE, r.getString(R.string.UPDATE_MESSAGE));
        UrlManager.urls.put(UrlKey.DELETE_MESSAGE, r.getString(R.string.DELETE_MESSAGE));
        UrlManager.urls.put(UrlKey.PARTNER_EXTRAS, r.getString(R.string.PARTNER_EXTRAS));
        UrlManager.urls.put(UrlKey.ACCOUNT_CONFIGURATION, r.getString(R.string.ACCOUNT_CONFIGURATION));
        UrlManager.urls.put(UrlKey.GET_TRANSACTIONS, r.getString(R.string.GET_TRANSACTIONS));
        UrlManager.urls.put(UrlKey.SUMMARY, r.getString(R.string.SUMMARY));
        UrlManager.urls.put(UrlKey.UPLOAD_DEVICE_TOKEN, r.getString(R.string.UPLOAD_DEVICE_TOKEN));
        UrlManager.urls.put(UrlKey.SET_ALERT, r.getString(R.string.SET_ALERT));
        UrlManager.urls.put(UrlKey.KEEP_ALIVE, r.getString(R.string.KEEP_ALIVE));
        UrlManager.urls.put(UrlKey.GOOGLE_PLACES_SERVICE, r.getString(R.string.GOOGLE_PLACES_SERVICE));
        UrlManager.urls.put(UrlKey.GOOGLE_PLACE_DETAIL, r.getString(R.string.GOOGLE_PLACES_DETAIL));
        UrlManager.urls.put(UrlKey.GET_CHALLENGE_QUESTIONS, r.getString(R.string.GET_CHALLENGE_QUESTIONS));
        UrlManager.urls.put(UrlKey.ANSWER_CHALLENGE_QUESTION, r.getString(R.string.ANSWER_CHALLENGE_QUESTION));
        UrlManager.urls.put(UrlKey.ANSWER_VERID_QUESTIONS, r.getString(R.string.ANSWER_VERID_QUESTIONS));
        UrlManager.urls.put(UrlKey.VALIDATE_PAYMENT, r.getString(R.string.VALIDATE_PAYMENT));
        UrlManager.urls.put(UrlKey.GET_RSA_QUESTIONS, r.getString(R.string.RSA_QUESTIONS));
        UrlManager.urls.put(UrlKey.REGISTRATION_VERIFY_IDENTITY, r.getString(R.string.REGISTRATION_VERIFY_IDENTITY));
        UrlManager.urls.put(UrlKey.GET_SECURITY_IMAGES, r.getString(R.string.GET_SECURITY_IMAGES));
        UrlManager.urls.put(UrlKey.GETLISTOFCOUNTRIES, r.getString(R.string.GETLISTOFCOUNTRIES));
        UrlManager.urls.put(UrlKey.ENROLL_IN_PASSMARK, r.getString(R.string.ENROLL_IN_PASSMARK));
        UrlManager.urls.put(UrlKey.RE_REGISTRATION, r.getString(R.string.RE_REGISTRATION));
        UrlManager.urls.put(UrlKey.SAVE_MMN, r.getString(R.string.SAVE_MMN));
        UrlManager.urls.put(UrlKey.FICO_SUMMARY, r.getString(R.string.FICO_SUMMARY));
        UrlManager.urls.put(UrlKey.FICO_SUMMARY_OPTIN, r.getString(R.string.FICO_SUMMARY_OPTIN));
        UrlManager.urls.put(UrlKey.PAPERLESS_ENROLLMENT_STATUS, r.getString(R.string.PAPERLESS_ENROLLMENT_STATUS));
        UrlManager.urls.put(UrlKey.ENROLL_IN_PAPERLESS, r.getString(R.string.ENROLL_IN_PAPERLESS));
        UrlManager.urls.put(UrlKey.UNENROLL_IN_PAPERLESS, r.getString(R.string.UNENROLL_PAPERLESS));
        UrlManager.urls.put(UrlKey.FIND_TRAVEL_NOTIFICATIONS, r.getString(R.string.FIND_TRAVEL_NOTIFICATIONS));
        UrlManager.urls.put(UrlKey.CREATE_TRAVEL_NOTIFICATION, r.getString(R.string.CREATE_TRAVEL_NOTIFICATION));
        UrlManager.urls.put(UrlKey.CANCEL_TRAVEL_NOTIFICATION, r.getString(R.string.CANCEL_TRAVEL_NOTIFICATION));
        UrlManager.urls.put(UrlKey.GET_ALL_TRAVEL_PARTICIPANTS, r.getString(R.string.GET_ALL_TRAVEL_PARTICIPANTS));
        UrlManager.urls.put(UrlKey.GET_ALL_TRAVEL_DESTINATIONS, r.getString(R.string.GET_ALL_TRAVEL_DESTINATIONS));
        UrlManager.urls.put(UrlKey.GET_TRAVEL_NOTIFICATION_ELIGIBILITY, r.getString(R.string.GET_TRAVEL_NOTIFICATION_ELIGIBILITY));
        UrlManager.urls.put(UrlKey.ACCOUNT_SETTINGS, r.getString(R.string.ACCOUNT_SETTINGS));
        UrlManager.urls.put(UrlKey.GET_REWARDS_REDEMPTION_TYPES, r.getString(R.string.GET_REWARDS_REDEMPTION_TYPES));
        UrlManager.urls.put(UrlKey.REWARDS_CASHBACK_VALUE, r.getString(R.string.REWARDS_CASHBACK_VALUE));
        UrlManager.urls.put(UrlKey.REWARDS_PYB_REDEEMABLE_PURCHASES, r.getString(R.string.REWARDS_PYB_REDEEMABLE_PURCHASES));
        UrlManager.urls.put(UrlKey.REDEEM_REWARDS, r.getString(R.string.REDEEM_REWARDS));
        UrlManager.urls.put(UrlKey.GET_AUTH_STATUS, r.getString(R.string.GET_AUTH_STATUS));
        UrlManager.urls.put(UrlKey.GET_PYB_CALUCULATED_POINTS, r.getString(R.string.GET_PYB_CALUCULATED_POINTS));
        UrlManager.urls.put(UrlKey.GET_CASHBACK_RATES, r.getString(R.string.GET_CASHBACK_RATES));
        UrlManager.urls.put(UrlKey.GET_BT_OFFERS, r.getString(R.string.GET_BT_OFFERS));
        UrlManager.urls.put(UrlKey.BT_CREDITCARTBANKDETAILS, r.getString(R.string.BT_CREDITCARTBANKDETAILS));
        UrlManager.urls.put(UrlKey.FIND_BALANCE_TRANSFER_HISTORY, r.getString(R.string.FIND_BALANCE_TRANSFER_HISTORY));
        UrlManager.urls.put(UrlKey.SET_ACCOUNT_ATTRIBUTE, r.getString(R.string.SET_ACCOUNT_ATTRIBUTE));
        UrlManager.urls.put(UrlKey.GET_APS_REWARDS, r.getString(R.string.GET_APS_REWARDS));
        UrlManager.urls.put(UrlKey.STATE_AND_ZIP_VALIDATION, r.getString(R.string.STATE_AND_ZIP_VALIDATION));
        UrlManager.urls.put(UrlKey.SUBMIT_BALANCE_TRANSFER, r.getString(R.string.SUBMIT_BALANCE_TRANSFER));
        UrlManager.urls.put(UrlKey.BT_LOAN_NUMBER_VALIDATION, r.getString(R.string.BT_LOAN_NUMBER_VALIDATION));
        UrlManager.urls.put(UrlKey.GET_VERID_QTIONS, r.getString(R.string.GET_VERID_QTIONS));
        UrlManager.urls.put(UrlKey.GET_CUSTOMER_VERIFICATION_METHOD, r.getString(R.string.GET_CUSTOMER_VERIFICATION_METHOD));
        UrlManager.urls.put(UrlKey.ANSWER_VERID_QUESTIONS, r.getString(R.string.ANSWER_VERID_QUESTIONS));

        // Filled after the endpoint map and from fixed resource ids, so it does not depend on the
        // prefix.
        dummyReponseUrl = new HashMap<UrlKey, String>();
        dummyReponseUrl.put(UrlKey.AUTHENTICATE, r.getString(R.string.dummy_auth_response));
        dummyReponseUrl.put(UrlKey.EXT_ACCOUNTS, r.getString(R.string.dummy_ext_accounts_response));
        dummyReponseUrl.put(UrlKey.MAKE_PAYMENT, r.getString(R.string.dummy_make_payment_response));
        dummyReponseUrl.put(UrlKey.GET_PAYMENT, r.getString(R.string.dummy_get_payment_response));
        dummyReponseUrl.put(UrlKey.GET_CONFIGURED_ALERTS, r.getString(R.string.dummy_get_alerts_response));
        dummyReponseUrl.put(UrlKey.GET_MESSAGES, r.getString(R.string.dummy_get_messages_response));
        dummyReponseUrl.put(UrlKey.GET_MESSAGES_COUNT, r.getString(R.string.dummy_get_messages_count_response));
        dummyReponseUrl.put(UrlKey.UPDATE_MESSAGE, r.getString(R.string.dummy_update_message_response));
        dummyReponseUrl.put(UrlKey.DELETE_MESSAGE, r.getString(R.string.dummy_delete_message_response));
        dummyReponseUrl.put(UrlKey.PARTNER_EXTRAS, r.getString(R.string.dummy_partner_extras_response));
        dummyReponseUrl.put(UrlKey.ACCOUNT_CONFIGURATION, r.getString(R.string.dummy_account_configuration_response));
        dummyReponseUrl.put(UrlKey.GET_TRANSACTIONS, r.getString(R.string.dummy_get_transactions_response));
        dummyReponseUrl.put(UrlKey.SUMMARY, r.getString(R.string.dummy_summary_response));
        dummyReponseUrl.put(UrlKey.SET_ALERT, r.getString(R.string.dummy_set_alerts_response));
        dummyReponseUrl.put(UrlKey.GET_CHALLENGE_QUESTIONS, r.getString(R.string.dummy_get_challenge_questions_response));
        dummyReponseUrl.put(UrlKey.ANSWER_CHALLENGE_QUESTION, r.getString(R.string.dummy_answer_challenge_question_response));
        dummyReponseUrl.put(UrlKey.VALIDATE_PAYMENT, r.getString(R.string.dummy_validate_payment_response));
        dummyReponseUrl.put(UrlKey.GET_SECURITY_IMAGES, r.getString(R.string.dummy_get_security_images_response));
        dummyReponseUrl.put(UrlKey.GETLISTOFCOUNTRIES, r.getString(R.string.dummy_getlistofcountries_response));
        dummyReponseUrl.put(UrlKey.FICO_SUMMARY, r.getString(R.string.dummy_fico_summary_response));
        dummyReponseUrl.put(UrlKey.FICO_SUMMARY_OPTIN, r.getString(R.string.dummy_fico_summary_optin_response));
        dummyReponseUrl.put(UrlKey.PAPERLESS_ENROLLMENT_STATUS, r.getString(R.string.dummy_paperless_enrollment_status_response));
        dummyReponseUrl.put(UrlKey.ENROLL_IN_PAPERLESS, r.getString(R.string.dummy_enroll_in_paperless_response));
        dummyReponseUrl.put(UrlKey.UNENROLL_IN_PAPERLESS, r.getString(R.string.dummy_unenroll_in_paperless_response));
        dummyReponseUrl.put(UrlKey.FIND_TRAVEL_NOTIFICATIONS, r.getString(R.string.dummy_find_travel_notifications_response));
        dummyReponseUrl.put(UrlKey.CREATE_TRAVEL_NOTIFICATION, r.getString(R.string.dummy_create_travel_notification_response));
        dummyReponseUrl.put(UrlKey.CANCEL_TRAVEL_NOTIFICATION, r.getString(R.string.dummy_cancel_travel_notification_response));
        dummyReponseUrl.put(UrlKey.GET_ALL_TRAVEL_PARTICIPANTS, r.getString(R.string.dummy_get_all_travel_participants_response));
        dummyReponseUrl.put(UrlKey.GET_ALL_TRAVEL_DESTINATIONS, r.getString(R.string.dummy_get_all_travel_destinations_response));
        dummyReponseUrl.put(UrlKey.GET_TRAVEL_NOTIFICATION_ELIGIBILITY, r.getString(R.string.dummy_get_travel_notification_eligibility_response));
        dummyReponseUrl.put(UrlKey.ACCOUNT_SETTINGS, r.getString(R.string.dummy_account_settings_response));
        dummyReponseUrl.put(UrlKey.GET_REWARDS_REDEMPTION_TYPES, r.getString(R.string.dummy_get_rewards_redemption_types_response));
        dummyReponseUrl.put(UrlKey.GET_CASHBACK_RATES, r.getString(R.string.dummy_get_cashback_rates_response));
        dummyReponseUrl.put(UrlKey.GET_PYB_CALUCULATED_POINTS, r.getString(R.string.dummy_get_pyb_caluculated_points_response));
        dummyReponseUrl.put(UrlKey.REDEEM_REWARDS, r.getString(R.string.dummy_redeem_rewards_response));
        dummyReponseUrl.put(UrlKey.REWARDS_PYB_REDEEMABLE_PURCHASES, r.getString(R.string.dummy_rewards_pyb_redeemable_purchases_response));
        dummyReponseUrl.put(UrlKey.REWARDS_CASHBACK_VALUE, r.getString(R.string.dummy_rewards_cashback_value_response));
        dummyReponseUrl.put(UrlKey.GET_AUTH_STATUS, r.getString(R.string.dummy_get_auth_status_response));
        dummyReponseUrl.put(UrlKey.SET_ACCOUNT_ATTRIBUTE, r.getString(R.string.dummy_set_account_attribute_response));
        dummyReponseUrl.put(UrlKey.GET_BT_OFFERS, r.getString(R.string.dummy_get_bt_offers_response));
        dummyReponseUrl.put(UrlKey.SUBMIT_BALANCE_TRANSFER, r.getString(R.string.dummy_submit_balance_transfer_response));
        dummyReponseUrl.put(UrlKey.FIND_BALANCE_TRANSFER_HISTORY, r.getString(R.string.dummy_find_balance_transfer_history_response));
        dummyReponseUrl.put(UrlKey.BT_CREDITCARTBANKDETAILS, r.getString(R.string.dummy_bt_creditcartbankdetails_response));
        dummyReponseUrl.put(UrlKey.STATE_AND_ZIP_VALIDATION, r.getString(R.string.dummy_state_and_zip_validation_response));
    }

    /**
     * Builds a new instance each time it is called. It also reassigns the static maps, so an
     * instance fetched earlier keeps its own base strings but reads the maps built by the latest
     * call.
     */
    public static void createInstance(String prefix) {
        instance = new UrlManager(prefix);
    }

    /**
     * No lazy creation; callers get null until createInstance has been called.
     */
    public static UrlManager getInstance() {
        return instance;
    }

    /**
     * Joins the server base and the key's path with "%s%s". For example, a base ending in "/api/"
     * and a path "login" give that base followed by "login". A key with no entry, such as JUNIT,
     * makes String.format write "null", so the result is the base plus the text "null" rather than
     * a null return.
     */
    public String getUrlString(UrlKey key) {
        return String.format("%s%s", mServerUrlString, urls.get(key));
    }

    /**
     * Appends the given key unchanged to the image base; no encoding or separator is added.
     */
    public String getImageUrlString(String key) {
        return String.format("%s%s", mImageBaseUrlString, key);
    }

    /**
     * Returns the stored value without the server base, for entries that are used as they are. For
     * a key with no entry, formatting gives the text "null".
     */
    public String getUrlStringForCommonUrls(UrlKey key) {
        return String.format("%s", urls.get(key));
    }

    /**
     * Returns the canned response text for the key, or null when the key has no dummy entry.
     */
    public String getDummyString(UrlKey key) {
        return dummyReponseUrl.get(key);
    }

    /**
     * Lets an entry be either a full address or a path relative to the server.
     */
    public String getUrlStringUpdated(UrlKey key) {
        String value = urls.get(key);
        if(!value.startsWith("http://") && !value.startsWith("https://")) {
            // Relative case: value "accounts" with a base ending in "/" yields the base followed
            // by "accounts", the same result getUrlString gives.
            return String.format("%s%s", mServerUrlString, value);
        }
        // Absolute case: the stored address is returned unchanged and the server base is ignored.
        return value;
    }

    /**
     * Wraps getUrlString in a java.net.URL. MalformedURLException is thrown when the joined string
     * has no known protocol, for example when the server base lacks one.
     */
    public URL getUrl(UrlKey key) throws MalformedURLException {
        String urlString = getUrlString(key);
        URL url = null;

        if (urlString != null) {
            url = new URL(urlString);
        }

        return url;
    }

    /**
     * Keys for every lookup in this class. Adding a key also needs a put in the constructor, or
     * getUrlString will produce the base plus "null" for it and getUrlStringUpdated will throw.
     */
    public enum UrlKey {
        AUTHENTICATE,
        LOGOUT,
        EXT_ACCOUNTS,
        MAKE_PAYMENT,
        GET_CONFIGURED_ALERTS,
        GET_MESSAGES,
        GET_MESSAGES_COUNT,
        UPDATE_MESSAGE,
        DELETE_MESSAGE,
        PARTNER_EXTRAS,
        GET_TRANSACTIONS,
        SUMMARY,
        JUNIT,
        UPLOAD_DEVICE_TOKEN,
        SET_ALERT,
        KEEP_ALIVE,
        GOOGLE_PLACES_SERVICE,
        GOOGLE_PLACE_DETAIL,
        REGISTRATION_VERIFY_IDENTITY,
        RE_REGISTRATION,
        PEEK_GET_ACCOUNTS,
        GET_CHALLENGE_QUESTIONS,
        ANSWER_CHALLENGE_QUESTION,
        ANSWER_VERID_QUESTIONS,
        VALIDATE_PAYMENT,
        ACCOUNT_CONFIGURATION,
        GET_SECURITY_IMAGES,
        GETLISTOFCOUNTRIES,
        GET_RSA_QUESTIONS,
        ENROLL_IN_PASSMARK,
        SAVE_MMN,
        FICO_SUMMARY,
        FICO_SUMMARY_OPTIN,
        PAPERLESS_ENROLLMENT_STATUS,
        ENROLL_IN_PAPERLESS,
        UNENROLL_IN_PAPERLESS,
        FIND_TRAVEL_NOTIFICATIONS,
        CREATE_TRAVEL_NOTIFICATION,
        CANCEL_TRAVEL_NOTIFICATION,
        GET_ALL_TRAVEL_PARTICIPANTS,
        GET_ALL_TRAVEL_DESTINATIONS,
        GET_TRAVEL_NOTIFICATION_ELIGIBILITY,
        ACCOUNT_SETTINGS,
        GET_REWARDS_REDEMPTION_TYPES,
        REWARDS_CASHBACK_VALUE,
        REWARDS_PYB_REDEEMABLE_PURCHASES,
        REDEEM_REWARDS,
        GET_AUTH_STATUS,
        GET_PYB_CALUCULATED_POINTS,
        GET_CASHBACK_RATES,
        GET_BT_OFFERS,
        FIND_BALANCE_TRANSFER_HISTORY,
        BT_CREDITCARTBANKDETAILS,
        SET_ACCOUNT_ATTRIBUTE,
        GET_APS_REWARDS,
        STATE_AND_ZIP_VALIDATION,
        SUBMIT_BALANCE_TRANSFER,
        BT_LOAN_NUMBER_VALIDATION,
        GET_PAYMENT,
        GET_VERID_QTIONS, GET_CUSTOMER_VERIFICATION_METHOD
    }
}
