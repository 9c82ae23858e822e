/*
 * A dialog fragment that shows a country list with a filter box and reports the chosen country
 * name to a listener. getInstance creates the fragment and stores the listener, a copy of the
 * countries, the country to preselect and the list of names built from them. onCreateView then
 * inflates the layout, wires the filter, clear and title controls, binds an adapter over those
 * names and scrolls to the preselected country. Tapping an item sends its name to the listener and
 * closes the dialog. Because the adapter is built from countryNames, the data must be stored
 * before the view is created. Static and instance methods route through integer-coded dispatchers.
 */
package com.selralin.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.model.Country;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomFontEditText;

import java.util.ArrayList;
import java.util.List;

import common.BackButtonClickListener;
import common.BaseDialogFragment;
import common.ClearFilterClickListener;
import common.ConstantSource;
import common.CountryAdapter;
import common.CountrySelectionListener;
import common.FilterTextWatcher;

/**
 * Presents a filterable list of countries to select from.
 */

public class KYCSelectCountryFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Fields are public so that the static accessors and the listener classes can reach them.
     */
    public ListView listView;
    public View view;
    /**
     * Null until onCreateView binds it, so getDataAdapter returns null before that.
     */
    public ArrayAdapter<String> dataAdapter;
    public CustomFontEditText filterText;
    /**
     * The fragment's own copy of the caller's list; the Country objects themselves are shared.
     */
    public List<Country> countries;
    /**
     * Holds the same names in the same order as countries.
     */
    public List<String> countryNames;
    /**
     * Name to scroll to; null or empty skips the scroll.
     */
    public String existingCountry;

    public CountrySelectionListener listener;

    /**
     * A private overload, not Fragment.setArguments(Bundle), so the data lives in fields rather
     * than in an arguments Bundle.
     */
    private void setArguments(CountrySelectionListener listener, List<Country> countries, String existingCountry) {
        dispatchScreen(707370,listener, countries, existingCountry);
    }

    public static KYCSelectCountryFragment getInstance(CountrySelectionListener listener, List<Country> countries, String existingCountry) {
        return (KYCSelectCountryFragment) dispatchFragment(77755,listener, countries, existingCountry);
    }

    /**
     * The accessor cases expect the fragment as objects[0]; the construction case expects the
     * listener, the list and the name. Unmatched keys return null.
     */
    public static Object dispatchFragment(int pos, Object... objects) {
        switch (pos % (0x262771f0 ^ ConstantSource.value())) {
            case 23:
                return ((KYCSelectCountryFragment) objects[0]).dataAdapter;

            case 22:
                return ((KYCSelectCountryFragment) objects[0]).filterText;

            case 25:
                CountrySelectionListener listener = (CountrySelectionListener) objects[0];
                List<Country> countries = (List<Country>) objects[1];
                String existingCountry = (String) objects[2];
                KYCSelectCountryFragment fragment = new KYCSelectCountryFragment();
                fragment.setArguments(listener, countries, existingCountry);
                return fragment;
        }
        return null;
    }

    public static CustomFontEditText getFilterText(KYCSelectCountryFragment fragment) {
        return (CustomFontEditText) dispatchFragment(124390, fragment);
    }

    public static ArrayAdapter getDataAdapter(KYCSelectCountryFragment fragment) {
        return (ArrayAdapter) dispatchFragment(108845, fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return (View) dispatchScreen(450943,inflater, container, savedInstanceState);
    }

    @Override
    public Object dispatch(int pos, Object... objects) {
        return dispatchScreen(pos,objects);
    }

    // Routes a call code to its handler; codes not handled here go to the superclass.
    private Object dispatchScreen(int pos, Object... objects) {
        // Unmatched reduced keys go on to the superclass dispatcher.
        int key = pos % (0x262771f0 ^ ConstantSource.value());
        switch (key) {
            case 31:
                countryNames = new ArrayList<>();
                // An empty countries list gives an empty name list and an empty dialog.
                for (int i = 0; i < countries.size(); ) {
                    String countryName = countries.get(i).getCountryName();
                    countryNames.add(countryName);
                    i++;
                }
                break;
            case 4:
                View viewClose = (View) objects[0];
                this.dismiss();
                break;
            case 2:
                View view = (View) objects[0];
                // setText fires the registered filter text watcher, so clearing the box also
                // reruns filtering with empty text.
                filterText.setText("");
                filterText.requestFocus();
                break;
            case 1:
                // Returned boxed; getViewId unboxes it as an Integer.
                return R.layout.fragment_select_country_list;
            case 30:
                // Reads this.view, so this case is valid only after inflation.
                filterText = (CustomFontEditText) this.view.findViewById(R.id.filterText);
                filterText.addTextChangedListener(new FilterTextWatcher(this));
                break;
            case 29:
                dataAdapter = new CountryAdapter(getActivity(),
                        R.layout.list_item_country, countryNames);
                listView.setAdapter(dataAdapter);
                break;
            case 28:
                ImageView clearText = (ImageView) this.view.findViewById(R.id.clearText);
                clearText.setOnClickListener(new ClearFilterClickListener(this));
                break;
            case 27:
                CountrySelectionListener listener = (CountrySelectionListener) objects[0];
                List<Country> countries = (List<Country>) objects[1];
                String existingCountry = (String) objects[2];
                this.listener = listener;
                this.existingCountry = existingCountry;
                // Copied so that later changes to the caller's list do not affect this dialog.
                this.countries = new ArrayList<>(countries);
                // Must follow the copy, because the name list is built from this.countries.
                updateCountryNameMap();
                break;
            case 26:
                if (!StringUtils.isNullOrEmpty(this.existingCountry)) {
                    // getPosition matches names with equals, so the stored name must match a list
                    // entry exactly, including case.
                    listView.setSelection(dataAdapter.getPosition(this.existingCountry));
                }
                break;
            case 109:
                LayoutInflater inflater = (LayoutInflater) objects[0];
                ViewGroup container = (ViewGroup) objects[1];
                Bundle savedInstanceState = (Bundle) objects[2];
                // attachToRoot is false because the fragment returns the view and does not add it
                // to the container itself.
                this.view = inflater.inflate(getViewId(), container, false);
                // listView must be found before the adapter, click listener and selection steps
                // below, which all use it.
                listView = (ListView) this.view.findViewById(R.id.listView);
                setFilterTextChangeListener();
                setBackButtonClickListener();
                clearFilterTextListener();
                // Back presses and outside touches do not close the dialog; only the title control
                // or a selection does.
                this.setCancelable(false);
                setDataAdapter();
                listView.setOnItemClickListener(this);
                selectExistingCountry();
                return this.view;
            case 24:
                TextView title = (TextView) this.view.findViewById(R.id.title);
                title.setOnClickListener(new BackButtonClickListener(this));
                break;
            case 5232:
                AdapterView<?> parent = (AdapterView<?>) objects[0];
                View selectedItemView = (View) objects[1];
                int position = (int) objects[2];
                long id = (long) objects[3];
                // Takes the name from the adapter rather than countries, so it follows the
                // adapter's current item order.
                if (position > -1) {
                    String selectedCountry = dataAdapter.getItem(position);
                    // The listener is notified before the dialog is dismissed.
                    this.listener.countrySelected(selectedCountry);
                    this.dismiss();
                }
                break;
            default:
                return super.dispatch(key, objects);
        }
        return null;
    }

    private void updateCountryNameMap() {
        dispatchScreen(7804);
    }

    private void clearFilterTextListener() {
        dispatchScreen(458631);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View selectedItemView,
                            int position, long id) {
        dispatchScreen(285060,parent, selectedItemView, position, id);
    }

    private void setDataAdapter() {
        dispatchScreen(15575);
    }

    private void selectExistingCountry() {
        dispatchScreen(559682);
    }

    private void setBackButtonClickListener() {
        dispatchScreen(85531);
    }

    private void setFilterTextChangeListener() {
        dispatchScreen(233220);
    }


    /**
     * Layout id used by the inflation case above.
     */
    public int getViewId() {
        return (Integer) dispatchScreen(707344);
    }

    /**
     * Entry point used by the clear-filter click listener.
     */
    public void onClearFilterClick(View view) {
        dispatchScreen(489701, view);
    }

    /**
     * Entry point used by the title's back-click listener; it closes the dialog without notifying
     * the listener.
     */
    public void onBackButtonClick(View view) {
        dispatchScreen(217648, view);
    }
}
