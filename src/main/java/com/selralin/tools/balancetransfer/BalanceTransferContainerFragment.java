/*
 * Hosts the balance transfer tab as two independent back stacks of item fragments, one rooted at
 * the offer selection screen and one at the history screen, and shows the top of whichever stack
 * is current in container_frame. onCreate seeds both stacks, and onCreateView wires the header's
 * section listener and shows the current top. Switching sections repoints the current stack and
 * replaces the frame with its top. pushFragment and popFragment move within the current stack, and
 * back presses go first to the visible item. The fragment manager, current stack and screen index
 * are static, so every instance shares them.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.constants.Constants;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection;

import java.util.Stack;

public class BalanceTransferContainerFragment extends BarclayCardBaseFragment {

    /**
     * Taken from the activity in onCreate, so every transaction here needs onCreate to have run
     * first.
     */
    private static FragmentManager mFragmentManager;
    /**
     * Points at one of the two stacks below; each starts with one root fragment and is only popped
     * while it holds more than one, so peek() here never finds it empty.
     */
    private static Stack<BalanceTransferContainerItemFragment> mCurrentFragmentStack;
    private Stack<BalanceTransferContainerItemFragment> mBalanceTransferHistoryStack;
    private Stack<BalanceTransferContainerItemFragment> mBalanceTransferStack;
    /**
     * Non-zero means the next onResume opens the history section; onResume then resets it to 0 so
     * this happens once.
     */
    private static int screenIndex = 0;
    private static BalanceTransferSelectOfferFragment balanceTransferOffersFragment;
    private static BalanceTransferHistoryFragment balanceTransferHistoryFragment;
    private BalanceTransferHeaderView mBalanceTransferHeaderView;

    public static int getScreenIndex() {
        return screenIndex;
    }

    public static void setScreenIndex(int screenIndex) {
        BalanceTransferContainerFragment.screenIndex = screenIndex;
    }

    public static BalanceTransferContainerFragment newInstance(int screenIndex) {
        BalanceTransferContainerFragment fragment = new BalanceTransferContainerFragment();
        setScreenIndex(screenIndex);
        return fragment;
    }

    public BalanceTransferContainerFragment() {}

    private BalanceTransferHeaderView.OnBalanceTransferHeaderSectionClickListener btSectionClickListener = new BalanceTransferHeaderView.OnBalanceTransferHeaderSectionClickListener() {

            @Override
            public void onSelection(int selectedPosition) {
              // Any position other than the two known sections falls back to the offers stack.
              switch (selectedPosition) {
                    case Constants.BT_OFFERS_SECTION:
                        mCurrentFragmentStack = mBalanceTransferStack;
                        break;
                    case Constants.BT_HISTORY_SECTION:
                        mCurrentFragmentStack = mBalanceTransferHistoryStack;
                        break;
                    default:
                        mCurrentFragmentStack = mBalanceTransferStack;
                        break;
                }
                // The top fragment's class name is used as the tag; commitAllowingStateLoss lets
                // the switch go through even after the activity state has been saved.
                mFragmentManager.beginTransaction()
                        .replace(R.id.container_frame, mCurrentFragmentStack.peek(), mCurrentFragmentStack.peek().getClass().toString())
                        .commitAllowingStateLoss();
            }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getActivity().getSupportFragmentManager();

        balanceTransferOffersFragment = new BalanceTransferSelectOfferFragment();
        balanceTransferOffersFragment.setContainerFragment(this);
        mBalanceTransferStack = new Stack<BalanceTransferContainerItemFragment>();
        mBalanceTransferStack.add(balanceTransferOffersFragment);

        balanceTransferHistoryFragment = new BalanceTransferHistoryFragment();
        balanceTransferHistoryFragment.setContainerFragment(this);
        mBalanceTransferHistoryStack = new Stack<BalanceTransferContainerItemFragment>();
        mBalanceTransferHistoryStack.add(balanceTransferHistoryFragment);
        mCurrentFragmentStack = mBalanceTransferStack;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.v4_fragment_balance_transfer_container, null);
       mBalanceTransferHeaderView = (BalanceTransferHeaderView)view.findViewById(R.id.fhvg_header);
       mBalanceTransferHeaderView.setOnBTSectionSelectionListener(btSectionClickListener);
       // Shows the stack current at this point, which onCreate sets to the offers stack.
       mFragmentManager.beginTransaction()
               .replace(R.id.container_frame, mCurrentFragmentStack.peek(), mCurrentFragmentStack.peek().getClass().toString())
               .commitAllowingStateLoss();
       return view;
    }

    public void pushFragment(BalanceTransferContainerItemFragment newFragment) {
        String tag = newFragment.getClass().toString();
        // The new fragment is added and the old top detached in one transaction, so the old one
        // keeps its state and popFragment can attach it again.
        mFragmentManager.beginTransaction().add(R.id.container_frame, newFragment, tag).detach(mCurrentFragmentStack.peek()).commitAllowingStateLoss();
        newFragment.setContainerFragment(this);
        mCurrentFragmentStack.push(newFragment);
    }

    public void popFragment() {
        // The root of a stack is never popped here; with only the root left, the request goes up
        // to the main activity instead.
        if (mCurrentFragmentStack.size() > 1) {
            Fragment currentFragment = mCurrentFragmentStack.pop();
            Fragment newFragment = mCurrentFragmentStack.peek();
            // Removing the popped fragment discards it, while attach brings back the view of the
            // detached fragment beneath it.
            mFragmentManager.beginTransaction().remove(currentFragment).attach(newFragment).commitAllowingStateLoss();
        }else {
            getMainActivity().popFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: newInstance(1) stores 1, so this resume switches to the history stack, shows
        // BalanceTransferHistoryFragment.getInstance() tagged with the history stack top's class
        // name, then stores 0.
        if(getScreenIndex() != 0){
            showBalanceTransferHistoryView();
            mFragmentManager.beginTransaction()
            .replace(R.id.container_frame, BalanceTransferHistoryFragment.getInstance(), mCurrentFragmentStack.peek().getClass().toString())
            .commitAllowingStateLoss();
            setScreenIndex(0);
        }
        getMainActivity().activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.BALANCE_TRANSFER);
    }
    
    public void showBalanceTransferHistoryView() {
    	mCurrentFragmentStack = mBalanceTransferHistoryStack;
    	// A new header is built preselected on the history section, given the same listener, and
    	// stored in place of the field's previous header.
    	mBalanceTransferHeaderView  =  new BalanceTransferHeaderView(getActivity(), Constants.BT_HISTORY_SECTION);
    	mBalanceTransferHeaderView.setOnBTSectionSelectionListener(btSectionClickListener);
	}
    
    @Override
    public boolean handleBackPressed() {
            
            // The visible item gets the first chance to consume back; only if it declines does the
            // stack pop, and returning false at the root lets the caller handle it.
            if (mCurrentFragmentStack.peek().handleBackPressed()) {
                    return true;
            }
            
            if (mCurrentFragmentStack.size() > 1) {
                    popFragment();
                    return true;
            }
            return false;
    }
}
