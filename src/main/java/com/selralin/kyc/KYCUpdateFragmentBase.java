/*
 * Frames each detail-update screen in a shared layout. The subclass's own layout is inflated into
 * the content area, between an Update and a Close button. onCreateView wires the buttons to the
 * abstract hooks and only then calls setFields, so the subclass sees a complete view. The subclass
 * then turns the Update button on and off through enableUpdateButton and disableUpdateButton.
 * Close runs the subclass hook and then pops the fragment back stack.
 */
package com.selralin.kyc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selralin.R;
import com.selralin.ui.BarclayCardBaseFragment;

/**
 * Base of the screens that update one detail of the customer: the subclass's fields between an
 * Update button, enabled once something changed, and a Close button.
 */
public abstract class KYCUpdateFragmentBase extends BarclayCardBaseFragment {

    /**
     * Assigned in onCreateView, so enableUpdateButton and disableUpdateButton work only after the
     * view exists.
     */
    private Button updateButton;

    /**
     * Layout resource inflated into the kyc_content area of the base layout.
     */
    public abstract int getViewId();

    public abstract void setFields(View view, Bundle savedInstanceState);

    public abstract void updateButtonClicked();

    public abstract void closeButtonClicked();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_update_base_layout, container, false);
        // Attached straight into the content area (true), so the subclass's views are already in
        // the tree when setFields runs.
        inflater.inflate(getViewId(), (ViewGroup) view.findViewById(R.id.kyc_content), true);
        updateButton = (Button) view.findViewById(R.id.btn_kyc_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButtonClicked();
            }
        });
        view.findViewById(R.id.btn_kyc_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButtonClicked();
                // The hook runs first, while this fragment is still on the back stack.
                popBackStack();
            }
        });
        // Called last, after both buttons are wired, so a subclass may enable or disable Update
        // here.
        setFields(view, savedInstanceState);
        return view;
    }

    public void enableUpdateButton() {
        updateButton.setEnabled(true);
    }

    public void disableUpdateButton() {
        updateButton.setEnabled(false);
    }

    public void popBackStack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Returns the hosting activity, which is null while the fragment is not attached.
     */
    public Context getContext() {
        return getActivity();
    }
}
