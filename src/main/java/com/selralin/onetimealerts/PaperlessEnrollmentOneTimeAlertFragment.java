/*
 * Shows a one-time, non-cancelable dialog offering paperless statement enrollment with yes and no
 * radio buttons and a submit button. Callers take a fragment from getInstance and call the setters
 * before it is created; each setter writes to a field and to the arguments bundle, and onCreate
 * reads the fields back from that bundle. onCreateView finds the views, builds the "yes" label
 * from the card description and last four digits, and wires the listeners. On submit, "yes" opens
 * EnrollInPaperlessFragment with the detail response and "no" logs an analytics event. Either way,
 * a shared-preference flag is set to true and the dialog dismisses.
 */
package com.selralin.onetimealerts;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.selralin.R;
import com.selralin.alert.EnrollInPaperlessFragment;
import com.selralin.services.model.PaperlessDetailResponse;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomFontButtonView;
import com.selralin.widgets.CustomFontTextView;

import common.AnalyticsTracker;
import common.BaseDialogFragment;
import common.CharCipher;
import common.CharCursor;
import common.ConfigStrings;
import common.ConstantSourceGz;
import common.ConstantSourceJX;
import common.ConstantSourceVU;
import common.ConstantSourceZe;
import common.EnrollmentType;
import common.FeatureFlags;
import common.StringDecryptor;

public class PaperlessEnrollmentOneTimeAlertFragment extends BaseDialogFragment {

    public String cpcDescription;
    public String cardLastFourDigits;
    public CustomFontTextView txtYesDescription;
    public View view;
    public CustomFontButtonView submitButton;
    public RadioButton yesRadioButton;
    public RadioButton noRadioButton;
    /**
     * Static fallback decoded once at class load; setCpcDescription uses it when handed null.
     */
    public static String cpcDescriptionIfNull = ConfigStrings.decode("6+@O", (short) (ConstantSourceZe.get() ^ 7601));

    public PaperlessDetailResponse paperlessDetailResponse;

    /**
     * Returns a fresh instance with an empty arguments bundle; the setters supply all state and
     * keep it there, so a recreated dialog has it back in onCreate.
     */
    public static PaperlessEnrollmentOneTimeAlertFragment getInstance() {
        PaperlessEnrollmentOneTimeAlertFragment paperlessEnrollmentOneTimeAlertFragment =
                new PaperlessEnrollmentOneTimeAlertFragment();
        paperlessEnrollmentOneTimeAlertFragment.setArguments(new Bundle());

        return paperlessEnrollmentOneTimeAlertFragment;
    }

    /**
     * Runs only after view is inflated. When the flag check returns true, the layout's intro and
     * e-consent texts are replaced by string resources; otherwise the layout's own text stays.
     */
    private void setupUberEconsentText() {
        if ((Boolean) FeatureFlags.dispatch(404199)) {
            ((TextView) view.findViewById(R.id.paperlessOneTimeAlertIntroText)).setText(R.string.onetimeAlertIntroText);
            ((TextView) view.findViewById(R.id.paperlessEconsentText)).setText(R.string.paperlessEconsentTextUber);
        }
    }

    /**
     * Builds the label as lead-in string, separator, trimmed card description, separator,
     * account-number label, separator, then the last four digits. The accessibility description
     * has the same prefix but uses the digits as returned by StringUtils.splitStringToChar.
     */
    private void setCardDescriptionToYesTextView() {

        String yesStatementText;
        // Decode the separator placed between the text parts
        short separatorKey = (short) (ConstantSourceJX.get() ^ 17264);
        // The array is sized from the source length, and the String is built from separatorIndex
        // codes, one per source character. The key is XORed with each position's index.
        int[] separatorCodes = new int["\"".length()];
        CharCursor separatorCursor = new CharCursor("\"");
        int separatorIndex = 0;
        while (separatorCursor.hasNext()) {
            int ch = separatorCursor.next();
            CharCipher cipher = CharCipher.forChar(ch);
            separatorCodes[separatorIndex] = cipher.fromCode(cipher.toCode(ch) - (separatorKey ^ separatorIndex));
            separatorIndex++;
        }
        final String separtor = new String(separatorCodes, 0, separatorIndex);
        // Uses the same flag as setupUberEconsentText, so the lead-in matches the intro text
        // chosen there.
        if ((Boolean) FeatureFlags.dispatch(404199)) {
            yesStatementText = getResources().getString(R.string.yes_paperless_stmts_homeBanner) + separtor
                    + cpcDescription.trim() + separtor
                    + getResources().getString(R.string.accountNoText4digit) + separtor;
        } else {
            yesStatementText = getResources().getString(R.string.yes_enroll_stmts_homeBanner) + separtor
                    + cpcDescription.trim() + separtor
                    + getResources().getString(R.string.accountNoText4digit) + separtor;
        }
        txtYesDescription.setText(yesStatementText + cardLastFourDigits);

        txtYesDescription.setContentDescription(yesStatementText + StringUtils.splitStringToChar(cardLastFourDigits));
    }

    private void setupOnClickListenerForSubmitButton() {

        // A yes choice opens the enrollment screen before the dialog dismisses. If neither button
        // is checked, only the preference write and dismissal run. Those two steps run in every
        // branch, so the alert counts as shown whatever is chosen.
        submitButton.setOnClickListener(v -> {
            if (yesRadioButton.isChecked()) {
                showEnrollInPaperlessFragment();
            } else if (noRadioButton.isChecked()) {
                AnalyticsTracker.instance.dispatch(677340);
            }
            dismissDialogAndUpdatePreference();
        });
    }

    private void dismissDialogAndUpdatePreference() {

        updatePaperlessAlertShownPreference(true);

        this.dismiss();
    }

    private void showEnrollInPaperlessFragment() {
        // The class name serves as both the back-stack name and the fragment tag.
        String TAG = EnrollInPaperlessFragment.class.toString();
        EnrollInPaperlessFragment enrollInPaperlessFragment = EnrollInPaperlessFragment.createInstance(EnrollmentType.ONE_TIME_ALERT);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state.
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(TAG).replace(R.id.content, enrollInPaperlessFragment, TAG).commitAllowingStateLoss();
        // Forces the replace to run now, so the new fragment has been added before the response is
        // handed to it on the next line.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        enrollInPaperlessFragment.hideCutTheClutterTextViewAndContinueEnrollment(paperlessDetailResponse);
    }

    private void setupOnClickListenerForYesRadioButton() {

        // Each handler sets both buttons explicitly, which keeps them mutually exclusive, and
        // enables submit once a choice exists.
        yesRadioButton.setOnClickListener(v -> {
            noRadioButton.setChecked(false);
            yesRadioButton.setChecked(true);
            submitButton.setEnabled(true);
        });
    }

    private void setupOnClickListenerForNoRadioButton() {

        noRadioButton.setOnClickListener(v -> {
            noRadioButton.setChecked(true);
            yesRadioButton.setChecked(false);
            submitButton.setEnabled(true);
        });
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys the setters wrote. A fragment whose setters were never called gets null
        // for all three.
        cpcDescription = getArguments().getString("cpcDescription");
        cardLastFourDigits = getArguments().getString("cardLastFourDigits");
        paperlessDetailResponse = (PaperlessDetailResponse) getArguments().getSerializable("paperlessDetailResponse");
        // Must precede onCreateDialog, which builds the dialog with this style and theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paperless_enrollment_one_time_alerts, container, false);

        // These lookups must come before the helper calls below, because each helper dereferences
        // these fields.
        submitButton = view.findViewById(R.id.submit_button);
        yesRadioButton = view.findViewById(R.id.yesRadioButton);
        noRadioButton = view.findViewById(R.id.noRadioButton);
        txtYesDescription = view.findViewById(R.id.txtYesDescription);

        setupUberEconsentText();

        setCardDescriptionToYesTextView();

        setupOnClickListenerForSubmitButton();

        setupOnClickListenerForYesRadioButton();

        setupOnClickListenerForNoRadioButton();

        // Back presses and outside touches cannot close the dialog, so submit is the only path
        // that writes the preference.
        setCancelable(false);

        // Fires on every view creation, including when the fragment is recreated.
        AnalyticsTracker.instance.dispatch(383329);

        return view;
    }

    /**
     * The only caller passes true. Writes a boolean under a decoded key into a decoded,
     * private-mode preferences file. commit() writes synchronously on the calling thread, and its
     * result is ignored.
     */
    private void updatePaperlessAlertShownPreference(boolean enablePaperlessAlertHintPreference) {
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences(StringDecryptor.decode("pf:,]Z<]Q7%_=<\\Y$lQC!QC0YP",
                        (short) (ConstantSourceGz.get() ^ 3039), (short) (ConstantSourceGz.get() ^ 13221)), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Decode the preference key
        short keyBase = (short) (ConstantSourceVU.get() ^ 0xffffd70e);
        short keyOffset = (short) (ConstantSourceVU.get() ^ -18795);
        // Each character is shifted back by keyBase plus its index, then forward by keyOffset. The
        // String length comes from keyIndex.
        int[] keyCodes = new int["9D\"4D:HC=LM JOMKLNGQX8NV_W".length()];
        CharCursor keyCursor = new CharCursor("9D\"4D:HC=LM JOMKLNGQX8NV_W");
        int keyIndex = 0;
        while (keyCursor.hasNext()) {
            int ch = keyCursor.next();
            CharCipher cipher = CharCipher.forChar(ch);
            keyCodes[keyIndex] = cipher.fromCode(cipher.toCode(ch) - (keyBase + keyIndex) + keyOffset);
            keyIndex++;
        }
        editor.putBoolean(new String(keyCodes, 0, keyIndex), enablePaperlessAlertHintPreference).commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Gives the dialog window the TransparentDialog animation style.
        wmlp.windowAnimations = R.style.TransparentDialog;

        return dialog;
    }

    /**
     * A null argument stores the fallback instead. Relies on the bundle that getInstance sets,
     * since getArguments is used unchecked.
     */
    public void setCpcDescription(String cpcDescription) {
        if (cpcDescription != null) {
            this.cpcDescription = cpcDescription;
        } else {
            this.cpcDescription = cpcDescriptionIfNull;
        }
        getArguments().putString("cpcDescription", this.cpcDescription);
    }

    public void setCardLastFourDigits(String cardLastFourDigits) {
        // Stored as given, null included.
        this.cardLastFourDigits = cardLastFourDigits;
        getArguments().putString("cardLastFourDigits", cardLastFourDigits);
    }

    public void setPaperlessDetailResponse(PaperlessDetailResponse paperlessDetailResponse) {
        this.paperlessDetailResponse = paperlessDetailResponse;
        // Kept as Serializable in the bundle and handed to EnrollInPaperlessFragment when the user
        // picks yes.
        getArguments().putSerializable("paperlessDetailResponse", paperlessDetailResponse);
    }
}
