/*
 * Defines the navigation menu as four sections. Each section holds an ordered list of items, and
 * each item carries a title, the fragment class it opens, a numeric sort key and a pair of icons.
 * hideItem removes an item from a section's list. showItem binary-searches that list by the item's
 * section ID to find where to insert it, so each list must stay sorted by that ID. The lists
 * belong to the enum constants and can be changed, so hiding or showing an item affects every user
 * of that section.
 */
package com.selralin.ui;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.alert.EnrollInPaperlessFragment;
import com.selralin.alert.ManageAlertsFragment;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.extras.ExtrasFragment;
import com.selralin.payments.PaymentContainerFragment;
import com.selralin.rewards.RewardsFragment;
import com.selralin.tools.FicoContainerFragment;
import com.selralin.tools.PurchasePlannerFragment;
import com.selralin.tools.balancetransfer.BalanceTransferContainerFragment;
import com.selralin.transactions.SelectStatementsFragment;
import com.selralin.travel.MyTravelFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public enum NavigationMenuSection {
	
	// The ordering of the elements here will govern the order they are
	// displayed in the navigation menu.
	SERVICES("SERVICES", new NavigationMenuSectionItem[] {
			NavigationMenuSectionItem.ACTIVITY,
			NavigationMenuSectionItem.PAYMENTS,
			NavigationMenuSectionItem.TRANSACTIONS,
			NavigationMenuSectionItem.INBOX,
			NavigationMenuSectionItem.REWARDS,
			NavigationMenuSectionItem.EXTRAS,
			NavigationMenuSectionItem.TRIPIT
	}),
	COMMUNICATIONS("COMMUNICATIONS", new NavigationMenuSectionItem[] {
			NavigationMenuSectionItem.MANAGE_ALERTS
	}),
	TOOLS("TOOLS", new NavigationMenuSectionItem[] {
		NavigationMenuSectionItem.FICO_SCORE,
			NavigationMenuSectionItem.PURCHASE_PLANNER,
			NavigationMenuSectionItem.BALANCE_TRANSFER,
			NavigationMenuSectionItem.TRAVEL_NOTIFICATION
	}),
	HELP("HELP", new NavigationMenuSectionItem[] {
			NavigationMenuSectionItem.DISCLOSURES,
			NavigationMenuSectionItem.CONTACT_INFORMATION
	});
	
	/**
	 * Orders menu items by their section ID.
	 */
	private static final Comparator<NavigationMenuSectionItem> NAVIGATION_ITEM_COMPARATOR = new Comparator<NavigationMenuSectionItem>() {
		@Override
		public int compare(NavigationMenuSectionItem lhs, NavigationMenuSectionItem rhs) {
			// Sorts ascending by section ID; the IDs here are small positive ints, so the
			// difference has the correct sign.
			return lhs.getSectionId() - rhs.getSectionId();
		}
	};
	
	public enum NavigationMenuSectionItem {
		
		/**
		 * The third argument is the sort key used by NAVIGATION_ITEM_COMPARATOR, not a reference
		 * to a NavigationMenuSection.
		 */
		ACTIVITY("Summary", CardSummaryFragment.class, 1, R.drawable.v4_menu_icon_activity_unselected, R.drawable.v4_menu_icon_activity_selected),
		PAYMENTS("Payments", PaymentContainerFragment.class, 2, R.drawable.v4_menu_icon_payments_unselected, R.drawable.v4_menu_icon_payments_selected),
		TRANSACTIONS("Transactions", SelectStatementsFragment.class, 3, R.drawable.v4_menu_icon_transactions_unselected, R.drawable.v4_menu_icon_transactions_selected),
		INBOX("Inbox", InboxFragment.class, 4, R.drawable.v4_menu_icon_inbox_unselected, R.drawable.v4_menu_icon_inbox_selected),
		REWARDS("Rewards", RewardsFragment.class, 5, R.drawable.v4_menu_icon_rewards_unselected, R.drawable.v4_menu_icon_rewards_selected),
		EXTRAS("Extras", ExtrasFragment.class, 6, R.drawable.v4_menu_icon_extras_unselected, R.drawable.v4_menu_icon_extras_selected),
		TRIPIT("Travel organizer", TripitFragment.class, 10, R.drawable.v4_menu_icon_tripit_unselected, R.drawable.v4_menu_icon_tripit_selected),
		MANAGE_ALERTS("Manage alerts", ManageAlertsFragment.class, 11, R.drawable.v4_menu_icon_settings_unselected, R.drawable.v4_menu_icon_settings_selected),
		DISCLOSURES("Disclosures", DisclosuresFragment.class, 12, R.drawable.v4_menu_icon_disclosures_unselected, R.drawable.v4_menu_icon_disclosures_selected),
		CONTACT_INFORMATION("Contact information", ContactUsFragment.class, 13, R.drawable.v4_menu_icon_contactinfo_unselected, R.drawable.v4_menu_icon_contactinfo_selected),
		/**
		 * The title is resolved from a string resource when the enum class is first loaded, so the
		 * application must already exist at that point.
		 */
		FICO_SCORE(BarclayCardApplication.getApplication().getString(R.string.fico_score_title), FicoContainerFragment.class, 7, R.drawable.v4_menu_icon_fico_unselected, R.drawable.v4_menu_icon_fico_selected),
		
		BALANCE_TRANSFER("Balance transfer", BalanceTransferContainerFragment.class, 9, R.drawable.v4_menu_icon_balance_transfer_unselected, R.drawable.v4_menu_icon_balance_transfer_selected),
		PURCHASE_PLANNER("Purchase planner", PurchasePlannerFragment.class, 8, R.drawable.v4_menu_icon_purchase_planner_unselected, R.drawable.v4_menu_icon_purchase_planner_selected),
		TRAVEL_NOTIFICATION("Travel notification", MyTravelFragment.class, 10, R.drawable.v4_menu_icon_travel_notification_unselected, R.drawable.v4_menu_icon_travel_notification_selected),
		/**
		 * Not listed in any section above, so it appears in a menu only if showItem adds it.
		 */
		PAPERLESS("Paperless statements", EnrollInPaperlessFragment.class, 13, R.drawable.v4_menu_icon_paperless_unselected, R.drawable.v4_menu_icon_paperless_selected);
		
		private final String mTitle;
		private final Class<?> mFragmentClass;
		private final int mSectionId;
		private final int mActiveDrawableResource;
		private final int mInactiveDrawableResource;

		/**
		 * The constructor takes the inactive drawable before the active one; for example,
		 * ACTIVITY's _unselected icon becomes the inactive resource.
		 */
		NavigationMenuSectionItem(String title, Class<?> fragmentClass, int sectionId, int inactiveDrawable, int activeDrawable) {
			mTitle = title;
			mFragmentClass = fragmentClass;
			mSectionId = sectionId;
			mActiveDrawableResource = activeDrawable;
			mInactiveDrawableResource = inactiveDrawable;

		}
		
		public String getTitle() {
			return mTitle;
		}
		
		public int getActiveDrawableResource() {
			return mActiveDrawableResource;
		}
		
		public int getInactiveDrawableResource() {
			return mInactiveDrawableResource;
		}

		public Class<?> getFragmentClass() {
			return mFragmentClass;
		}
		
		public int getSectionId() {
			return mSectionId;
		}

	}
	
	private final String mTitle;
	private final ArrayList<NavigationMenuSectionItem> mItems;
	
	private NavigationMenuSection(String title, NavigationMenuSectionItem[] items) {
		mTitle = title;
		// The items are copied into an ArrayList because the list from Arrays.asList is fixed-size
		// and would reject the remove and add calls in hideItem and showItem.
		mItems = new ArrayList<NavigationMenuSectionItem>(Arrays.asList(items));
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public ArrayList<NavigationMenuSectionItem> getItems() {
		return mItems;
	}

	/**
	 * Hides the supplied menu item.
	 */
	public void hideItem(NavigationMenuSectionItem item) {
		// Removing an item that is not in the list leaves the list unchanged.
		mItems.remove(item);
	}

	/**
	 * Shows the supplied menu item.
	 */
	public void showItem(NavigationMenuSectionItem item) {
		// Example: TOOLS with PURCHASE_PLANNER hidden holds IDs [7, 9, 10]. Searching for ID 8
		// returns -2, so the item is inserted at index 1. An existing item with an equal ID counts
		// as found, and then nothing is added.
		int index = Collections.binarySearch(mItems, item, NAVIGATION_ITEM_COMPARATOR);
		// A negative result means no match; -index - 1 recovers the insertion point that keeps the
		// list sorted.
		if (index < 0) {
			mItems.add(-index - 1, item);
		}
	}

}
