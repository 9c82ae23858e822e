/*
 * Abstract base for screens hosted by MainSlidingActivity that also receives service request
 * callbacks. On start it sets up the activity's action bar and hides its FAQ, and wires an
 * optional back chevron to pop the current fragment. Request start, completion and failure show or
 * dismiss one progress spinner held by the DialogManager singleton. On failure it picks a retry
 * dialog, a dialog that logs the user out, or a dialog that returns to the card summary, and
 * subclasses fill in the retry. A static flag can turn off fragment transition animations for
 * every subclass at once.
 */
package com.selralin.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.rewards.RedeemRewardsFragment;
import com.selralin.rewards.RewardsBaseFragment;
import com.selralin.rewards.RewardsFragment;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.model.RewardsVO;
import com.selralin.tools.balancetransfer.BalanceTransferHistoryFragment;
import com.selralin.tools.balancetransfer.BalanceTransferSelectOfferFragment;

import java.net.SocketTimeoutException;

public abstract class BarclayCardBaseFragment extends Fragment implements BarclayServiceListener {

	/**
	 * Static, so setting it changes every instance at once; while it is true onCreateAnimation
	 * returns a zero-length animation instead of the framework's.
	 */
	public static boolean sDisableFragmentAnimations = false;
	
	/**
	 * Cached by getMainActivity; it stays null until the fragment is attached to an activity.
	 */
	private MainSlidingActivity mainActivity;
	
    /**
     * Used only by the balance transfer error dialog: it closes that dialog and moves to the card
     * summary, and does nothing if the fragment is already detached.
     */
    private OnClickListener backToSummaryClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DialogManager.getInstance().closeDialog();
			MainSlidingActivity activity = (MainSlidingActivity) getActivity();

			if (activity != null) {
				// The tag is the class's toString form, "class " plus the full class name, so the
				// summary fragment must have been added under that exact string.
				activity.pushFragment(getFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()));
			}
		}
	};
	
	public BarclayCardBaseFragment() {}	
	
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim){
		
		Animation animationToReturn = null;
		
		if (sDisableFragmentAnimations) {
			// An empty anonymous Animation changes nothing, and with duration 0 the transition
			// finishes at once.
			animationToReturn = new Animation() {};
		    animationToReturn.setDuration(0);	
		} else {
			animationToReturn = super.onCreateAnimation(transit, enter, nextAnim);
		}

	    return animationToReturn;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Only subclasses of RewardsBaseFragment pass true here; the FAQ is hidden on every screen
		// that runs this.
		getMainActivity().setUpActionBar(this instanceof RewardsBaseFragment);
		getMainActivity().showFAQ(false);
		
		// getView() is non-null only if onCreateView returned a view; layouts without
		// iv_backChevron get no back handler.
		View backChevron = getView().findViewById(R.id.iv_backChevron);
		
		if (backChevron != null) {
			backChevron.setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							backButtonAction();
						}
					}
			);
		}
	}
	
	/**
	 * Default back behavior pops one fragment from the main activity; subclasses override it for
	 * other steps.
	 */
	public void backButtonAction() {
		getMainActivity().popFragment();
	}
	
	/**
	 * Uses the name of the top back stack entry as a fragment tag, so fragments must be added to
	 * the back stack under a name equal to their tag. It returns null on an empty stack, and the
	 * cast throws if that fragment is not a BarclayCardBaseFragment.
	 */
	public BarclayCardBaseFragment getActiveFragment() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String tag = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName();
        return (BarclayCardBaseFragment) getFragmentManager().findFragmentByTag(tag);
    }
	
	public MainSlidingActivity getMainActivity() {
		if (mainActivity == null) {
			mainActivity = (MainSlidingActivity) getActivity();
		}
		
		return mainActivity;
	}
	
	/**
	 * false means the press was not consumed; subclasses return true to handle back themselves.
	 */
	public boolean handleBackPressed() {
        return false;
    }

	@Override
	public void serviceRequestStarted() {
		// Paired with the dismiss in serviceRequestCompleted and serviceRequestFailed.
		DialogManager.getInstance().showProgressSpinner( getActivity() );
	}

	public void hideKeyboard(){
		  // Any exception from the hide, such as a view that is already gone, is swallowed.
		  InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				}
			}
			catch (Exception e) {}
	}
	
	@Override
	public void serviceRequestCompleted(Object resultObject) {
		DialogManager.getInstance().dismissProgressSpinner();
	}

	@Override
	public void serviceRequestFailed(ServiceException se) {
		
		// The spinner is dismissed even when detached; the error dialog needs a live activity, so
		// it is skipped then.
		DialogManager.getInstance().dismissProgressSpinner();
		
		if ( getActivity() != null ) {
			defaultServiceExceptionHandler(se);
		}
	}

	/**
	 * Checks run in order: a SocketTimeoutException cause gives a retry dialog, a message
	 * containing "wireless" gives an error plus logout, and anything else, including a null
	 * exception, falls to the generic error.
	 */
	protected void defaultServiceExceptionHandler(ServiceException serviceException) {
		
		if (serviceException != null && serviceException.getCause() != null && (serviceException.getCause() instanceof SocketTimeoutException)) {
			DialogManager.getInstance().showRetryDialog(getActivity(), "Error", "The request has timed out - would you like to try again?", retryClickListener);
			
		} else if (serviceException != null && serviceException.getMessage() != null && serviceException.getMessage().contains("wireless")) {
			DialogManager.getInstance().showErrorDialogAndLogout(getActivity(), "Error", "Please check your wireless network settings and try logging in again.");
			
		} else {
			setupServiceErrorDialog();
		}
	}

	private void setupServiceErrorDialog() {
		
		String msgTxt = "We are sorry, but the service is currently unavailable.  Please try again at a later time.";
		
		// Balance transfer screens return to the card summary instead of logging out.
		if (this instanceof BalanceTransferSelectOfferFragment || this instanceof BalanceTransferHistoryFragment) {
			DialogManager.getInstance().setupSingleButtonDialog("Error", msgTxt, getActivity(), "Ok", backToSummaryClickListener);
		}
		else {
			DialogManager.getInstance().showErrorDialogAndLogout(getActivity(), "Error", msgTxt);
		}
	}

	/**
	 * Runs the subclass retry first, then closes the dialog, then extends the session.
	 */
	private OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			retryServiceCall();
			DialogManager.getInstance().closeDialog();
			SessionManager.getInstance().keepSessionAlive();
		}
	};
	
	/**
	 * Without an override, pressing retry only closes the dialog and keeps the session alive.
	 */
	protected void retryServiceCall() {
		// does nothing by default
	}

	protected String getProgressSpinnerMessage() {
		return null;
	}
	
	public void activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem item) {
		// No-op while the fragment is not attached.
		if (getMainActivity() != null) {
			getMainActivity().activateMenuItem(item);
		}
	}
	
	
    /**
     * With a null value it returns null without touching the activity. Otherwise it records the
     * type on the main activity and builds the screen: MOW gives a RedeemRewardsFragment from the
     * stored redemption types, and THRESHOLD, SWEEPS and any other value give a RewardsFragment
     * from the summary's RewardsVO, tagged "THRESHOLD", "SWEEPS" or "DEFAULT".
     */
    public Fragment setRewardsConsumptionType(RewardsVO.REWARDSCONSUMPTIONTYPE value) {

    	Fragment fragment = null;

        if (value != null) {

        	getMainActivity().setRewardsConsumptionType(value);

            switch (value) {
                case THRESHOLD: {
                	fragment = RewardsFragment.newInstance(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO(), "THRESHOLD");
                    break;
                }
                case MOW: {
                    fragment = RedeemRewardsFragment.newInstance(BarclayCardApplication.getApplication().getRewardsRedemptionTypesResponse());
                    break;
                }
                case SWEEPS: {
                	fragment = RewardsFragment.newInstance(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO(), "SWEEPS");
                    break;
                }
                default: {
                    fragment = RewardsFragment.newInstance( BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO(), "DEFAULT");
                    break;
                }
            }
        }

        return fragment;
    }

	
}
