/*
 * Shows a searchable, single-choice list of countries and fills it from the service callbacks.
 * onCreate inflates the layout and shows a progress spinner. It then binds the header close
 * button, list and search field, opens private preferences, wires the listeners and reports an
 * analytics event. A completed country-list response dismisses the spinner, records name-to-code
 * pairs, sorts the names and installs a new adapter, while a failed request reports its error code
 * and shows a single-button dialog. dispatch maps numeric ids onto these members.
 */
package com.selralin.countrylist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.selralin.BCFragmentActivity;
import com.selralin.R;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.model.Country;
import com.selralin.services.model.GetCountryListResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppHeaderView;
import com.selralin.utils.ThemeUtil;
import com.selralin.widgets.CustomFontEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.AnalyticsTracker;
import support.CharCipher;
import support.CharCursor;
import support.CloseClickListener;
import support.ConstantSourceDN;
import support.ConstantSourceGz;
import support.ConstantSourceJX;
import support.ConstantSourceOi;
import support.CountryItemClickListener;
import support.CountryListAdapter;
import support.DoubleKeyedStringDecoder;
import support.ErrorDialogListener;
import support.FragmentEventDispatcher;
import support.LookupStringDecoder;
import support.MessageStringDecoder;
import support.SearchEditorActionListener;
import support.SearchTextWatcher;
import support.TwoKeyStringDecoder;

public class CountryListMainActivity extends BCFragmentActivity implements BarclayServiceListener {

    public ImageView closeButton;
    public ListView listView;
    public CustomFontEditText searchField;
    /**
     * Backs the first adapter; after a successful response it is reassigned to the adapter's own
     * item list.
     */
    public List<String> countryNames;
    /**
     * Cleared and refilled on each completed response, then sorted before a new adapter is built
     * on it.
     */
    public List<String> filteredCountryNames;
    public List<String> sortedCountryNames;
    /**
     * serviceRequestCompleted adds to this map without clearing it first, so a name that appears
     * again keeps the last code put for it.
     */
    public Map<String, String> countryCodes;
    public SharedPreferences bcPreference;
    public CountryListAdapter adapter;

    public CountryListMainActivity()
    {
        countryNames = new ArrayList<String>();
        filteredCountryNames = new ArrayList<String>();
        countryCodes = new HashMap<>();
        // Copied from countryCodes while that map is still empty, so this list starts empty and
        // does not follow later additions to the map.
        sortedCountryNames = new ArrayList<>(countryCodes.keySet());
    }

    // Routes a numeric call id (reduced by the runtime modulus) to the matching member.
    @Override
    public Object dispatch(int id, Object... args) {
        Boolean result = null;
        // Unmatched calls forward this reduced value, not the original id, to the superclass.
        int key = id % (0x262771f0 ^ ConstantSourceDN.get());
        switch (key) {
            case 6:
                setUpCountryList();
                break;
            case 7:
                // args must hold at least one element that casts to the expected type, or the
                // index or cast throws; the same holds for the next two cases.
                onCreate((Bundle) args[0]);
                break;
            case 6254:
                serviceRequestCompleted(args[0]);
                break;
            case 6256:
                serviceRequestFailed((ServiceException) args[0]);
                break;
            case 6257:
                serviceRequestStarted();
                break;
            case 6505:
                result = showBottomNav();
                break;
            default:
                return super.dispatch(key, args);
        }
        // Only the showBottomNav case sets a value, so the void members return null.
        return result;
    }

    /**
     * Needs the views already found, since it dereferences closeButton, listView and searchField,
     * and it replaces the adapter with one over countryNames.
     */
    private void setUpCountryList() {
        closeButton.setOnClickListener(new CloseClickListener(this));

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new CountryListAdapter(this, countryNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryItemClickListener(this));

        searchField.addTextChangedListener(new SearchTextWatcher(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the views are inflated
        // with it.
        super.setTheme(((Integer) ThemeUtil.Companion.dispatch(357559)).intValue());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_actv_brazil_country_list_main);

        // The spinner stays up until serviceRequestCompleted dismisses it.
        DialogManager.getInstance().showProgressSpinner(this);

        closeButton = ((AppHeaderView)findViewById(R.id.app_header)).getCloseBtn();
        listView = ((ListView) findViewById(R.id.listView_brazil_country_list));
        searchField = (CustomFontEditText) findViewById(R.id.editText_brazil_country_search_key);
        int prefsKey = ConstantSourceJX.get();
        int prefsOffset = ConstantSourceJX.get();
        // The preferences file name is decoded with two keys, each XORed with a runtime constant;
        // MODE_PRIVATE limits the file to this app.
        bcPreference = getSharedPreferences(DoubleKeyedStringDecoder.decode("", (short) (prefsKey ^ 6340),
                (short) (prefsOffset ^ 1901)), Context.MODE_PRIVATE);

        FragmentEventDispatcher.invoke(567433, false, this);

        closeButton.setOnClickListener(new CloseClickListener(this));

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // countryNames is still the empty list from the constructor here, so the list shows
        // nothing until a response arrives.
        adapter = new CountryListAdapter(this, countryNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryItemClickListener(this));

        searchField.addTextChangedListener(new SearchTextWatcher(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        AnalyticsTracker.instance.dispatch(105059);
    }

    @Override
    public boolean showBottomNav() {
        return false;
    }

    @Override
    public void serviceRequestStarted() {
    }

    @Override
    public void serviceRequestCompleted(Object responseObject) {
        DialogManager.getInstance().dismissProgressSpinner();
        // Any other response type is ignored, which leaves the spinner dismissed and the list
        // unchanged.
        if (responseObject instanceof GetCountryListResponse) {
            GetCountryListResponse response = (GetCountryListResponse) responseObject;
            filteredCountryNames.clear();
            for (Country country : response.getCountryList()) {
                countryCodes.put(country.getCountryName(), country.getCountryCode());
                filteredCountryNames.add(country.getCountryName());
            }
            // String natural order is case-sensitive, so "Zambia" sorts before "angola".
            Collections.sort(filteredCountryNames);

            // A fresh adapter replaces the old one instead of updating it, and countryNames then
            // refers to the same items the list displays.
            adapter = new CountryListAdapter(this, filteredCountryNames);
            listView.setAdapter(adapter);
            countryNames = adapter.items;
        }
    }

    @Override
    public void serviceRequestFailed(ServiceException e) {
        // The error code is reported before the dialog text is chosen.
        AnalyticsTracker.instance.dispatch(400903, e.errorCode);

        String exceptionString;
        // The message shown depends on whether the exception text contains a decoded substring; a
        // null message takes the second branch.
        if(e.getMessage() != null && (e.getMessage().contains(TwoKeyStringDecoder.decode("", (short) (ConstantSourceJX.get() ^ 25712), (short) (ConstantSourceJX.get() ^ 26799))))) {
            short key = (short) (ConstantSourceGz.get() ^ 32391);
            short offset = (short) (ConstantSourceGz.get() ^ 6047);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCipher cipher = CharCipher.of(ch);
                // Each code is moved by key plus its index, minus offset.
                codes[index] = cipher.fromCode(key + index + cipher.toCode(ch) - offset);
                index++;
            }
            exceptionString = new String(codes, 0, index);
        } else {
            exceptionString = MessageStringDecoder.decode("", (short) (ConstantSourceOi.get() ^ 0xfffffdda));
        }

        // The button label is decoded separately, and ErrorDialogListener receives this activity
        // to handle the button press.
        DialogManager.getInstance().setUpSingleButtonDialog("", exceptionString, this,
                LookupStringDecoder.decode("", (short) (ConstantSourceGz.get() ^ 12080)),
                new ErrorDialogListener(this));
    }
}
