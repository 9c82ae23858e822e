/*
 * Runs the card's screens in one content frame with a back stack, beside a menu panel that is
 * rebuilt from NavigationMenuSection every time it is shown or its highlight changes. Every screen
 * goes through pushFragment. That method uses the fragment's class name as both the fragment tag
 * and the back-stack entry name, so the tag also tells later code where a screen sits in the
 * stack. The card summary is pushed first and stays as entry 0, which popToRootFragment and
 * popFragment depend on. The FICO item reads a score summary cached on the application, or fetches
 * one through ficoSummaryListener, which stores it in that cache. Logout asks for confirmation,
 * calls the logout service, and opens the login screen whether the call succeeds or fails.
 */
package com.selralin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.constants.Constants;
import com.selralin.login.LoginActivity;
import com.selralin.peek.PeekManager;
import com.selralin.peek.Security;
import com.selralin.rewards.RewardsCartFragment;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetFicoScoreSummaryService;
import com.selralin.services.helpers.LogoutService;
import com.selralin.services.model.Account;
import com.selralin.services.model.FICOScoreSummary;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.services.model.RewardsVO;
import com.selralin.tools.FicoContainerFragment;
import com.selralin.tools.FicoScoreFetchErrorFragment;
import com.selralin.tools.FicoScoreOptInFragment;
import com.selralin.tools.balancetransfer.BalanceTransferContainerFragment;
import com.selralin.transactions.SelectStatementsFragment;
import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;

/**
 * The main screen: a header bar, the navigation menu that slides over the content, and the stack
 * of screens with the card summary at its root.
 */
public class MainSlidingActivity extends FragmentActivity {

	/**
	 * Key for the Account put in by intentWithContext and read back with getSerializableExtra in
	 * onCreate.
	 */
	private static final String EXTRA_ACCOUNT = "account";

	/**
	 * The menu row shown as selected. It starts on ACTIVITY (the card summary), and
	 * popToRootFragment sets it back to ACTIVITY.
	 */
	private NavigationMenuSectionItem activeItem = NavigationMenuSectionItem.ACTIVITY;
	private RewardsVO.REWARDSCONSUMPTIONTYPE rewardsConsumptionType;
	private LinearLayout menuPanel;
	private TextView unreadCountView;
	private TextView cartView;

	/**
	 * The intent that opens the main screen for the given card.
	 */
	public static Intent intentWithContext(Context context, Account account, boolean fromCardSelector) {
		Intent intent = new Intent(context, MainSlidingActivity.class);
		// onCreate reads this extra with getSerializableExtra, so it must be stored under the same
		// key.
		intent.putExtra(EXTRA_ACCOUNT, account);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three views are looked up once here. Later methods assume menuPanel, unreadCountView
		// and cartView are set, although hideMenu also tolerates a null menuPanel.
		setContentView(R.layout.main_sliding);
		menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
		unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
		cartView = (TextView) findViewById(R.id.btn_cart);
		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmLogout();
			}
		});
		cartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap shows the cart dialog obtained from RewardsCartFragment.getInstance(),
				// tagged "CartDialog".
				RewardsCartFragment.getInstance().show(getSupportFragmentManager().beginTransaction(), "CartDialog");
			}
		});
		// When the activity is recreated, the FragmentManager restores the saved back stack
		// itself. Pushing the summary again at that point would stack a second copy.
		if (savedInstanceState == null) {
			// the score fetched for another card is not this one's
			BarclayCardApplication.getApplication().setFicoSummaryResult(null);
			Account account = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
			// This first push becomes back-stack entry 0. Its tag is the CardSummaryFragment class
			// name, which openMenuItem uses to look it up.
			pushFragment(CardSummaryFragment.newInstance(account));
		}
	}

	/**
	 * Shows the fragment on top; a fragment already in the stack is returned to instead.
	 */
	public void pushFragment(Fragment fragment) {
		// openMenuItem can pass a summary that findFragmentByTag did not find, and that case ends
		// here with no change.
		if (fragment == null) {
			return;
		}
		// Class.toString gives "class " plus the full class name. All instances of one class
		// therefore share a tag, so each screen type has at most one back-stack entry.
		String tag = fragment.getClass().toString();
		FragmentManager fm = getSupportFragmentManager();
		// The menu is closed first, so it also closes when the screen is already in the stack and
		// the method returns early.
		hideMenu();
		if (fm.findFragmentByTag(tag) != null && isInBackStack(tag)) {
			// Flag 0 pops only the entries above the named one and leaves that screen on top. For
			// example, with [Summary, Statements, Fico], pushing Statements pops Fico. The new
			// instance passed in is never used in this branch.
			fm.popBackStack(tag, 0);
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		// The first two animations play when this screen enters and the previous one leaves. The
		// last two play for the reverse move on back.
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
				R.anim.slide_out_right);
		ft.replace(R.id.content_frame, fragment, tag);
		// The entry is named with the same tag as the fragment. isInBackStack and
		// getActiveFragment match entries to fragments through this shared name.
		ft.addToBackStack(tag);
		ft.commit();
	}

	/**
	 * Shows the fragment over the current one, which stays as it is underneath.
	 */
	public void addFragment(Fragment fragment) {
		// Unlike pushFragment, this method has no null or duplicate check, no animation and no
		// menu hiding. The screen underneath stays added, so back removes only this overlay.
		String tag = fragment.getClass().toString();
		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, tag).addToBackStack(tag).commit();
	}

	public void popFragment() {
		// Requiring more than one entry keeps the root summary in place, so the content frame is
		// never left empty.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Returns to the card summary, without the screens' own animations when asked.
	 */
	public void popToRootFragment(boolean animated) {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			// The static flag is set only around popBackStackImmediate, which runs the pop
			// synchronously. The flag is therefore back to false before any later transaction
			// runs.
			BarclayCardBaseFragment.sDisableFragmentAnimations = !animated;
			// Entry 0's name is the summary's tag. Flag 0 pops everything above it but keeps the
			// summary itself.
			fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getName(), 0);
			BarclayCardBaseFragment.sDisableFragmentAnimations = false;
		}
		// The highlight goes back to ACTIVITY even when the stack was already at the root.
		activateMenuItem(NavigationMenuSectionItem.ACTIVITY);
	}

	/**
	 * Scans the entry names from the bottom of the stack. popBackStack by name needs a matching
	 * entry, so pushFragment checks this in addition to finding the fragment.
	 */
	private boolean isInBackStack(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
				return true;
			}
		}
		return false;
	}

	private BarclayCardBaseFragment getActiveFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() == 0) {
			return null;
		}
		// The top entry's name is also its fragment's tag, because every transaction here uses one
		// string for both. The method returns null when the top fragment is not a
		// BarclayCardBaseFragment.
		Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
		return fragment instanceof BarclayCardBaseFragment ? (BarclayCardBaseFragment) fragment : null;
	}

	@Override
	public void onBackPressed() {
		// Back is handled in order. An open menu only closes. Otherwise the top screen may consume
		// the press. Otherwise one entry is popped.
		if (menuPanel.getVisibility() == View.VISIBLE) {
			hideMenu();
			return;
		}
		BarclayCardBaseFragment active = getActiveFragment();
		if (active != null && active.handleBackPressed()) {
			return;
		}
		// super.onBackPressed is never called, so back on the root summary leaves both the stack
		// and the activity as they are.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		}
	}

	public void activateMenuItem(NavigationMenuSectionItem item) {
		activeItem = item;
		// Rebuilding works whether or not the panel is visible, so the highlight is already
		// correct the next time the menu opens.
		buildMenu();
	}

	private void toggleMenu() {
		if (menuPanel.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			// The menu is rebuilt on each open, so the unread count, the shown items and the peek
			// switch reflect their current state.
			buildMenu();
			menuPanel.setVisibility(View.VISIBLE);
			AnalyticsManager.getInstance().trackMenuPage();
		}
	}

	private void hideMenu() {
		if (menuPanel != null) {
			menuPanel.setVisibility(View.GONE);
		}
	}

	private void buildMenu() {
		// The panel is rebuilt from scratch. One header is inflated per section, followed by one
		// row for each item the section's getItems() returns.
		menuPanel.removeAllViews();
		for (NavigationMenuSection section : NavigationMenuSection.values()) {
			TextView header = (TextView) getLayoutInflater().inflate(R.layout.menu_section_header, menuPanel, false);
			header.setText(section.getTitle());
			menuPanel.addView(header);
			for (final NavigationMenuSectionItem item : section.getItems()) {
				TextView row = (TextView) getLayoutInflater().inflate(R.layout.menu_item, menuPanel, false);
				row.setText(item.getTitle());
				// Both the selected state and the choice between the active and inactive drawable
				// depend on activeItem.
				row.setSelected(item == activeItem);
				row.setCompoundDrawablesWithIntrinsicBounds(item == activeItem ? item.getActiveDrawableResource()
						: item.getInactiveDrawableResource(), 0, 0, 0);
				if (item == NavigationMenuSectionItem.INBOX) {
					// This replaces the plain title set above. The count comes from the
					// application, not from setUnreadMessageCount's argument; for example, 3
					// unread appends " (3)".
					row.setText(item.getTitle() + " (" + BarclayCardApplication.getApplication().getUnreadCount() + ")");
				}
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openMenuItem(item);
					}
				});
				menuPanel.addView(row);
			}
		}
		if (PeekManager.getInstance().isPeekAvailable()) {
			CheckBox peekSwitch = (CheckBox) getLayoutInflater().inflate(R.layout.menu_peek_switch, menuPanel, false);
			// The switch is checked only when the value stored under "PEEK_STATUS" in the "TOKEN"
			// preferences equals "YES".
			peekSwitch.setChecked("YES".equals(Security.loadValueFromSharedPreference(getSharedPreferences("TOKEN", Context.MODE_PRIVATE),
					"PEEK_STATUS")));
			// The listener is attached after setChecked, so setting the initial state does not
			// call setPeekEnabled.
			peekSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					PeekManager.getInstance().setPeekEnabled(checked);
				}
			});
			menuPanel.addView(peekSwitch);
		}
	}

	/**
	 * Opens the item's screen with the arguments that screen reads.
	 */
	public void openMenuItem(NavigationMenuSectionItem item) {
		// The menu closes and the new highlight is set before the switch runs, even for items
		// whose screen arrives later through the FICO service.
		AnalyticsManager.getInstance().trackNavMenu(item.getTitle());
		hideMenu();
		activateMenuItem(item);
		// Finds the root summary by its class tag. The result is null when that fragment is not in
		// the manager.
		CardSummaryFragment root = (CardSummaryFragment) getSupportFragmentManager()
				.findFragmentByTag(CardSummaryFragment.class.toString());
		switch (item) {
		case ACTIVITY:
			// The root is already in the back stack, so pushFragment pops back to it rather than
			// adding it again.
			pushFragment(root);
			break;
		case TRANSACTIONS:
			pushFragment(SelectStatementsFragment.newInstance(
					BarclayCardApplication.getApplication().getSummaryResult().getTransactionVO()));
			break;
		case REWARDS:
			// This case calls a method on root, so it depends on the summary fragment being found.
			pushFragment(root.setRewardsConsumptionType(
					BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsConsumptionType()));
			break;
		case FICO_SCORE:
			// An account not enrolled for the FICO score sees the opt-in instead; an enrolled one
			// sees its score, or why there is none, once its summary is here.
			if (!BarclayCardApplication.getApplication().getAccountConfigResult().getFinancialToolsVO().getIsFICOEnrolled()) {
				pushFragment(FicoScoreOptInFragment.newInstance());
			} else if (BarclayCardApplication.getApplication().getFicoSummaryResult() != null) {
				showFicoScore(BarclayCardApplication.getApplication().getFicoSummaryResult());
			} else {
				// The spinner is shown before the asynchronous request. Both callbacks in
				// ficoSummaryListener dismiss it.
				DialogManager.getInstance().showProgressSpinner(this);
				// The request is for the card at the application's current index. The result
				// arrives in ficoSummaryListener.
				GetFicoScoreSummaryService.getFicoScoreSummary(false,
						BarclayCardApplication.getApplication().getCurrentIndexNumber(), ficoSummaryListener);
			}
			break;
		case BALANCE_TRANSFER:
			pushFragment(BalanceTransferContainerFragment.newInstance(Constants.BT_OFFERS_SECTION));
			break;
		default:
			// Other items build their screen from item.getFragmentClass() through its no-argument
			// constructor. Any reflection failure is rethrown as IllegalStateException.
			try {
				pushFragment((Fragment) item.getFragmentClass().newInstance());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * The score screens, or the error screen with the service's reason when the summary is missing
	 * or expired; the menu and the end of the opt-in both come here.
	 */
	public void showFicoScore(FICOSummaryResult ficoSummaryResult) {
		FICOScoreSummary ficoSummary = ficoSummaryResult.getFicoScoreSummary();
		// For example, a summary with getExpired() false opens FicoContainerFragment. A null or
		// expired summary opens the error screen with getFicoNotAvailableReason().
		pushFragment(ficoSummary != null && !ficoSummary.getExpired() ? FicoContainerFragment.newInstance()
				: FicoScoreFetchErrorFragment.newInstance(ficoSummaryResult.getFicoNotAvailableReason()));
	}

	/**
	 * A successful response is cached on the application, so the next menu visit skips the
	 * service. A failure is not cached, so the next visit requests again.
	 */
	private final BarclayServiceListener ficoSummaryListener = new BarclayServiceListener() {
		@Override
		public void serviceRequestStarted() {
		}

		@Override
		public void serviceRequestCompleted(Object response) {
			DialogManager.getInstance().dismissProgressSpinner();
			// The result is cached before showFicoScore runs, so it is stored even if showing it
			// throws.
			BarclayCardApplication.getApplication().setFicoSummaryResult((FICOSummaryResult) response);
			showFicoScore((FICOSummaryResult) response);
		}

		@Override
		public void serviceRequestFailed(ServiceException e) {
			DialogManager.getInstance().dismissProgressSpinner();
			// The failure path passes an empty reason because the ServiceException's details are
			// not used.
			pushFragment(FicoScoreFetchErrorFragment.newInstance(""));
		}
	};

	public void setUpActionBar(boolean rewardsStyle) {
		// The header colour and the cart button switch together. The cart button shows only in the
		// rewards style.
		findViewById(R.id.header_bar).setBackgroundResource(rewardsStyle ? R.color.rewards_header : R.color.barclay_blue);
		cartView.setVisibility(rewardsStyle ? View.VISIBLE : View.GONE);
	}

	public void showFAQ(boolean show) {
		findViewById(R.id.btn_faq).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRewardsConsumptionType(RewardsVO.REWARDSCONSUMPTIONTYPE type) {
		rewardsConsumptionType = type;
	}

	public RewardsVO.REWARDSCONSUMPTIONTYPE getRewardsConsumptionType() {
		return rewardsConsumptionType;
	}

	public void setUnreadMessageCount(int count) {
		unreadCountView.setText(String.valueOf(count));
		// A count of 0 hides the badge. The open menu is rebuilt, but its inbox row reads the
		// count from the application.
		unreadCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		if (menuPanel.getVisibility() == View.VISIBLE) {
			buildMenu();
		}
	}

	public void updateCartItems(int count) {
		// The count is formatted into the R.string.cart_count resource.
		cartView.setText(getString(R.string.cart_count, count));
	}

	/**
	 * The section's showItem or hideItem decides whether the item is included. Nothing is rebuilt
	 * here, so the change appears the next time buildMenu runs.
	 */
	private void setItemEnabled(NavigationMenuSection section, NavigationMenuSectionItem item, boolean enabled) {
		if (enabled) {
			section.showItem(item);
		} else {
			section.hideItem(item);
		}
	}

	public void setExtrasEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.SERVICES, NavigationMenuSectionItem.EXTRAS, enabled);
	}

	public void setTripItEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.SERVICES, NavigationMenuSectionItem.TRIPIT, enabled);
	}

	public void setRewardsEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.SERVICES, NavigationMenuSectionItem.REWARDS, enabled);
	}

	public void setPaperLessEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.COMMUNICATIONS, NavigationMenuSectionItem.PAPERLESS, enabled);
	}

	public void setTravelEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.TOOLS, NavigationMenuSectionItem.TRAVEL_NOTIFICATION, enabled);
	}

	public void setFicoEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.TOOLS, NavigationMenuSectionItem.FICO_SCORE, enabled);
	}

	public void setBalanceTransferEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.TOOLS, NavigationMenuSectionItem.BALANCE_TRANSFER, enabled);
	}

	public void setPurchasePlannerEnabled(boolean enabled) {
		setItemEnabled(NavigationMenuSection.TOOLS, NavigationMenuSectionItem.PURCHASE_PLANNER, enabled);
	}

	public void gotoCardSelectorMainActivity() {
		Intent intent = new Intent(this, CardSelectorMainActivity.class);
		// CLEAR_TOP reuses an existing selector activity in the task and clears the activities
		// above it. finish() ends this activity in either case.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void confirmLogout() {
		AnalyticsManager.getInstance().trackLogoutButtonStart();
		AnalyticsManager.getInstance().trackLogoutPage();
		// The first listener confirms and the second cancels. Both close the dialog before
		// tracking.
		DialogManager.getInstance().setupTwoButtonDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeDialog();
				AnalyticsManager.getInstance().trackLogoutButtonComplete();
				logout();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeDialog();
				AnalyticsManager.getInstance().trackLogoutButtonCancel();
			}
		}, getString(R.string.logout_title), getString(R.string.logout_message), this,
				getString(R.string.logout), getString(android.R.string.cancel));
	}

	/**
	 * Ends the session on the server, then returns to the login screen.
	 */
	private void logout() {
		// The spinner appears when the request starts. The completed and failed callbacks both
		// leave for the login screen, so a failed server logout still ends the session in the app.
		LogoutService.logout(new BarclayServiceListener() {
			@Override
			public void serviceRequestStarted() {
				DialogManager.getInstance().showProgressSpinner(MainSlidingActivity.this);
			}

			@Override
			public void serviceRequestCompleted(Object response) {
				backToLogin();
			}

			@Override
			public void serviceRequestFailed(ServiceException e) {
				backToLogin();
			}
		});
	}

	private void backToLogin() {
		DialogManager.getInstance().dismissProgressSpinner();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("Logout", true);
		// NEW_TASK with CLEAR_TASK empties the whole task, so back from the login screen cannot
		// return here. The "Logout" extra is true.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
