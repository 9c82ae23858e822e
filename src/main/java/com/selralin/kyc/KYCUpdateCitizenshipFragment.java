package com.selralin.kyc;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selralin.R;
import com.selralin.services.model.BarclayServiceResult;
import com.selralin.services.model.Country;
import com.selralin.services.model.GetCountryListResponse;
import com.selralin.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.AnalyticsTracker;
import common.ArgumentConstantSource;
import common.CharCipher;
import common.CharCursor;
import common.CountryConstantSource;
import common.CountryPickerDialog;
import common.CountryRequestSender;
import common.CountrySelectionListener;
import common.DoubleKeyedStringDecoder;
import common.FilterConstantSource;
import common.FragmentEventDispatcher;
import common.KeyedStringDecoder;
import common.LabelConstantSource;
import common.LabelMaskConstantSource;
import common.LookupStringDecoder;
import common.PrefixConstantSource;
import common.RadioConstantSource;
import common.SelectionConstantSource;
import common.ShortKeyTable;
import common.ShortKeyedStringDecoder;

public class KYCUpdateCitizenshipFragment extends KYCUpdateFragmentBase implements CountrySelectionListener {

    public RadioGroup radioGroup;
    public RadioButton radioYes;
    public RadioButton radioNo;
    public String existingCountry;
    public List<Country> countries;
    public boolean isUsCitizen;
    public String selectedOtherCountry;
    public CountrySelectionListener countrySelectedEventListener;
    public Map<String, String> countryMap;

    public String selectedCountryCode;

    public static final String EMPTY = "";
    public static final String USA;
    public static final String US;
    public static final String NO;
    public static final String COUNTRY_NAME_PREFIX;

    static {
        USA = KeyedStringDecoder.decode("HG6", (short) (CountryConstantSource.value() ^ 0x7152));
        US = ShortKeyedStringDecoder.decode("\u0015c", (short) (CountryConstantSource.value() ^ 0x5d13));
        int labelKey = LabelConstantSource.value() ^ 0xd4431159;
        int labelValue = LabelConstantSource.value();
        int maskValue = LabelMaskConstantSource.value();
        NO = DoubleKeyedStringDecoder.decode(";r", (short) (labelKey ^ maskValue),
                (short) (LabelMaskConstantSource.value() ^ 0xd44349fd ^ labelValue));
        short prefixOffset = (short) (PrefixConstantSource.value() ^ 0x5a02);
        short prefixShift = (short) (PrefixConstantSource.value() ^ 0x4577);
        int[] prefixChars = new int["fth".length()];
        CharCursor cursor = new CharCursor("fth");
        int index = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharCipher cipher = CharCipher.forChar(c);
            prefixChars[index] = cipher.charOf(cipher.codeOf(c) - (prefixOffset + index) - prefixShift);
            index++;
        }
        COUNTRY_NAME_PREFIX = new String(prefixChars, 0, index);
    }

    public static KYCUpdateCitizenshipFragment getInstance(String country, CountrySelectionListener event) {
        KYCUpdateCitizenshipFragment fragment = new KYCUpdateCitizenshipFragment();
        fragment.setArguments(country, event);
        return fragment;
    }

    private void setArguments(String country, CountrySelectionListener event) {
        existingCountry = country;
        short key = (short) (ArgumentConstantSource.value() ^ 0x31d4);
        int[] nameChars = new int["ro\\".length()];
        CharCursor cursor = new CharCursor("ro\\");
        int index = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharCipher cipher = CharCipher.forChar(c);
            nameChars[index] = cipher.charOf((key + key + key) + index + cipher.codeOf(c));
            index++;
        }
        isUsCitizen = new String(nameChars, 0, index).equalsIgnoreCase(country);
        this.countrySelectedEventListener = event;
    }

    @Override
    public int getViewId() {
        return R.layout.kyc_update_citizenship_layout;
    }

    @Override
    public void setFields(View view, Bundle savedInstanceState) {

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_citizen);
        radioYes = (RadioButton) view.findViewById(R.id.radio_citizen_yes);
        radioNo = (RadioButton) view.findViewById(R.id.radio_citizen_no);

        setCountryInRadioButtons();
        disableUpdateButton();

        radioYes.setTypeface(AppUtils.getExpertSanFont(getContext()));
        radioNo.setTypeface(AppUtils.getExpertSanFont(getContext()));

        radioGroup.setOnCheckedChangeListener(this::onRadioGroupChecked);

        radioNo.setOnClickListener(this::onNoRadioClicked);
    }

    private void setCountryInRadioButtons() {
        if (isUsCitizen) {
            radioGroup.check(R.id.radio_citizen_yes);
        } else {
            radioGroup.check(R.id.radio_citizen_no);
            setCountryNameInNoRadio(existingCountry);
        }
    }

    private void setCountryNameInNoRadio(String name){
        if(EMPTY.equals(name)){
            short key = (short) (FilterConstantSource.value() ^ 0x39d0);
            short step = (short) (FilterConstantSource.value() ^ 0x4b51);
            int[] labelChars = new int["yW".length()];
            CharCursor cursor = new CharCursor("yW");
            int index = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharCipher cipher = CharCipher.forChar(c);
                labelChars[index] = cipher.charOf(cipher.codeOf(c) - (index * step ^ key));
                index++;
            }
            radioNo.setText(new String(labelChars, 0, index));
        }else{
            selectedOtherCountry = name;
            short key = (short) (CountryConstantSource.value() ^ 0x27c);
            int[] labelChars = new int["n?aK>".length()];
            CharCursor cursor = new CharCursor("n?aK>");
            int index = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharCipher cipher = CharCipher.forChar(c);
                short[] keys = ShortKeyTable.keys;
                short tableKey = keys[index % keys.length];
                int mixed = key + key + index;
                labelChars[index] = cipher.charOf((tableKey ^ mixed) + cipher.codeOf(c));
                index++;
            }
            radioNo.setText(new StringBuilder().append(new String(labelChars, 0, index)).append(name).toString());
        }
    }

    public void onRadioGroupChecked(RadioGroup group,int checkedId){
        if (checkedId == R.id.radio_citizen_yes) {
            short offset = (short) (RadioConstantSource.value() ^ ~0x7a5b);
            short shift = (short) (RadioConstantSource.value() ^ 0xffffafd3);
            int[] codeChars = new int["vs".length()];
            CharCursor cursor = new CharCursor("vs");
            int index = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharCipher cipher = CharCipher.forChar(c);
                codeChars[index] = cipher.charOf(offset + index + cipher.codeOf(c) + shift);
                index++;
            }
            selectedCountryCode = new String(codeChars, 0, index);
            checkUpdateButton();
        }
    }



    public void onNoRadioClicked(View view){
        setOtherCountryIfAlreadySelected();
        showSelectCountryFragment();
    }

    @Override
    public void updateButtonClicked() {
        AnalyticsTracker.instance.dispatch(234406);
        CountryRequestSender.send(getSelectedCountryCode(), this, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentEventDispatcher.dispatch(567433, false, this);
    }

    @Override
    public void closeButtonClicked() {
        AnalyticsTracker.instance.dispatch(88406);
    }

    private void checkUpdateButton() {
        if (isDataChanged()) {
            enableUpdateButton();
        } else {
            disableUpdateButton();
        }
    }

    private boolean isDataChanged() {
        return isCountryChangedToNonUs() ||
                isCountryChangedToUs() || differentCountrySelected();
    }

    private boolean isCountryChangedToUs() {
        return !isUsCitizen && radioYes.isChecked();
    }

    private boolean isCountryChangedToNonUs() {
        return isUsCitizen && radioNo.isChecked();
    }

    private  boolean differentCountrySelected() {
        String selectedCountryName = getCountryName(selectedCountryCode);
        return !isUsCitizen && radioNo.isChecked() && !selectedCountryName.equals(existingCountry);
    }

    private String getSelectedCountryCode(){
        if(radioYes.isChecked()){
            short offset = (short) (SelectionConstantSource.value() ^ 0xffffa66c);
            short shift = (short) (SelectionConstantSource.value() ^ ~0x407b);
            int[] codeChars = new int["\u000e\u000b".length()];
            CharCursor cursor = new CharCursor("\u000e\u000b");
            int index = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharCipher cipher = CharCipher.forChar(c);
                codeChars[index] = cipher.charOf(offset + index + cipher.codeOf(c) - shift);
                index++;
            }
            return new String(codeChars, 0, index);
        }
        return selectedCountryCode;
    }



    @Override
    public void serviceRequestCompleted(Object out) {
        super.serviceRequestCompleted(out);
        if(out instanceof GetCountryListResponse){
            setCountryList((GetCountryListResponse)out);
            selectedCountryCode = countryMap.get(existingCountry);
        }else if(out instanceof BarclayServiceResult){
            AnalyticsTracker.instance.dispatch(521618);
            String countryCode = getSelectedCountryCode();
            countrySelectedEventListener.countrySelected(getCountryName(countryCode));
            popBackStack();
        }
    }

    private void setCountryList(GetCountryListResponse out) {
        countries = out.getCountryList();
        countryMap = new HashMap<String, String>(countries.size());
        int indexToRemove = -1;
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            String countryCode = country.getCountryCode();
            String countryName = country.getCountryName();
            // this entry stays in the map but is left out of the picker list
            if(LookupStringDecoder.decode("he", (short) (FilterConstantSource.value() ^ 0x3552)).equals(countryCode)){
                indexToRemove = i;
            }
            countryMap.put(countryName, countryCode);
        }
        if(indexToRemove != -1){
            countries.remove(indexToRemove);
        }
    }



    private String getCountryName(String value){
        String selectedCountryName = EMPTY;
        for (Iterator iterator = countryMap.keySet().iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            if (countryMap.get(key).equals(value)) {
                selectedCountryName= key;
                break;
            }

        }
        return selectedCountryName;
    }

    private void showSelectCountryFragment() {
        CountryPickerDialog.show(getActivity().getSupportFragmentManager(), this,
                countries, getCountryName(selectedCountryCode));
    }

    private void setOtherCountryIfAlreadySelected(){
        if(selectedOtherCountry != null){
            countrySelected(selectedOtherCountry);
        }
    }

    // CountrySelectionListener
    @Override
    public void countrySelected(String countryName) {
        selectedCountryCode = countryMap.get(countryName);
        setCountryNameInNoRadio(countryName);
        checkUpdateButton();
    }
}
