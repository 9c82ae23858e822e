/*
 * Base for screens shown inside the balance transfer container, giving each a link back to it.
 */
package com.selralin.tools.balancetransfer;

import com.selralin.ui.BarclayCardBaseFragment;

public class BalanceTransferContainerItemFragment extends BarclayCardBaseFragment{

    /**
     * Static, so the last container set by any item is seen by all items.
     */
    private static BalanceTransferContainerFragment mContainerFragment;
    
    public void setContainerFragment(BalanceTransferContainerFragment containerFragment) {
        mContainerFragment = containerFragment;
    }
    
    public BalanceTransferContainerFragment getBalanceTransferContainerFragment() {
        if(mContainerFragment != null){
            return mContainerFragment;
        }else{
            return new BalanceTransferContainerFragment();
        }
    }
}
