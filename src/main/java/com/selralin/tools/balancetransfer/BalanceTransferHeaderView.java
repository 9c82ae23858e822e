/*
 * Draws a two-section header bar as a LinearLayout and marks the active section by showing the
 * selection line inside that section's view and hiding the other. Taps go through one shared click
 * listener into setSelectedSection, which also reports the choice to an optional listener.
 * setHeaderView sets the lines directly from a section constant. The line views and the first
 * section view are static, so every instance shares them, and they point at the views of whichever
 * header last looked them up.
 */
package com.selralin.tools.balancetransfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selralin.R;
import com.selralin.constants.Constants;

/**
 * This class handles selection of view to be shown to user via header bar on top of the screen. It listens to user actions and reports
 * the selected section to the registered listener.
 */
public class BalanceTransferHeaderView extends LinearLayout {
    /**
     * Static fields: each header overwrites them. setHeaderView reads them, so it works only after
     * setSelectedSection has filled them in.
     */
    private static View balanceTransferHeaderSectionLine, balanceTransferHistoryHeaderSectionLine;
    private static View balanceTransferHeaderSectionView;
    private View balanceTransferHistoryHeaderSectionView;
    private OnBalanceTransferHeaderSectionClickListener onBalanceTransferHeaderSectionClickListener;

    public interface OnBalanceTransferHeaderSectionClickListener {
        void onSelection(int index);
    }

    public BalanceTransferHeaderView(Context context) {
        super(context);
    }

    public BalanceTransferHeaderView(Context context, int section) {
        super(context);
        setHeaderView(section);
    }

    public BalanceTransferHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the child views exist, so the lookups happen here rather than in the
        // constructors. The first section starts selected, and that selection reaches a listener
        // only if one is already set.
        balanceTransferHeaderSectionView = findViewById(R.id.rl_btView);
        balanceTransferHistoryHeaderSectionView = findViewById(R.id.rl_btHistory);
        balanceTransferHeaderSectionView.setOnClickListener(sectionClickListener);
        balanceTransferHeaderSectionView.setContentDescription("Balance Transfers screen");
        balanceTransferHistoryHeaderSectionView.setOnClickListener(sectionClickListener);
        balanceTransferHistoryHeaderSectionView.setContentDescription("Balance Transfers History screen");
        setSelectedSection(balanceTransferHeaderSectionView);
    }

    private OnClickListener sectionClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            setSelectedSection(v);

        }
    };

    public void setSelectedSection(View selectedSection) {

        // The lines are looked up again on every call and then compared by reference, so passing
        // any view other than the two sections hides both lines.
        balanceTransferHeaderSectionLine = balanceTransferHeaderSectionView.findViewById(R.id.v_selectionLine1);
        balanceTransferHistoryHeaderSectionLine = balanceTransferHistoryHeaderSectionView.findViewById(R.id.v_selectionLine2);

        balanceTransferHeaderSectionLine.setVisibility(balanceTransferHeaderSectionView == selectedSection ? View.VISIBLE : View.INVISIBLE);
        balanceTransferHistoryHeaderSectionLine.setVisibility(balanceTransferHistoryHeaderSectionView == selectedSection ? View.VISIBLE
                                                                      : View.INVISIBLE);

        // The reported index is the selected view's position among this layout's direct children,
        // or -1 if it is not one of them.
        if (onBalanceTransferHeaderSectionClickListener != null)
            onBalanceTransferHeaderSectionClickListener.onSelection(indexOfChild(selectedSection));
    }

    /**
     * Unlike a tap, this reports the section constant itself rather than a child index. Any value
     * other than the two constants falls back to the offers layout.
     */
    public void setHeaderView(int section) {

        switch (section) {
            case Constants.BT_OFFERS_SECTION:
                balanceTransferHeaderSectionLine.setVisibility(View.VISIBLE);
                balanceTransferHistoryHeaderSectionLine.setVisibility(View.INVISIBLE);
                break;
            case Constants.BT_HISTORY_SECTION:
                balanceTransferHeaderSectionLine.setVisibility(View.INVISIBLE);
                balanceTransferHistoryHeaderSectionLine.setVisibility(View.VISIBLE);
                break;
            default:
                balanceTransferHeaderSectionLine.setVisibility(View.VISIBLE);
                balanceTransferHistoryHeaderSectionLine.setVisibility(View.INVISIBLE);
                break;
        }

        if (onBalanceTransferHeaderSectionClickListener != null)
            onBalanceTransferHeaderSectionClickListener.onSelection(section);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnBTSectionSelectionListener(OnBalanceTransferHeaderSectionClickListener listener) {
        onBalanceTransferHeaderSectionClickListener = listener;
    }

}
