/*
 * Holds the rewards redemption cart as one shared instance, created on first use. The cart has two
 * parts: a cash back list of CashRewardDetailVO entries, and a pay-yourself-back list of purchases
 * with their chosen transactions. One count covers both parts. Adding a pay-yourself-back purchase
 * takes it out of the fetched response's purchase list, and removing it puts it back, so
 * getEligibleRedeemablePurchaseList leaves out carted items. createReedemRewardsRequest turns both
 * parts into RewardItem groups, redeemRewardsRequest turns those groups into JSON with Jackson,
 * and clearRedeemRewardsRequestObject or clearData resets what was built.
 */
package com.selralin.rewards;

import com.selralin.services.model.CalculatorRateCategory;
import com.selralin.services.model.CashBackDeliveryOption;
import com.selralin.services.model.CashRewardDetailVO;
import com.selralin.services.model.GetCashBackRatesResponse;
import com.selralin.services.model.GetPYBRedeemablePurchasesResponse;
import com.selralin.services.model.RedeemablePurchaseList;
import com.selralin.services.model.RedeemableTransactionsList;
import com.selralin.services.model.RewardGiftCardValues;
import com.selralin.services.model.request.CashBackOrderList;
import com.selralin.services.model.request.DeliveryOptionInfo;
import com.selralin.services.model.request.PayYourselfBackOrderList;
import com.selralin.services.model.request.RedeemRewardsRequest;
import com.selralin.services.model.request.RewardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;

public class RewardsDataManager {
	
	/**
	 * Group type for cash back in the request; each cash back order entry itself carries the
	 * literal CASH_BACK instead.
	 */
	public static final String CASH_BACK = "CASHBACK";
	public static final String PAY_YOURSELF_BACK = "PAY_YOURSELF_BACK";
    
	private static RewardsDataManager instance;

	private CashRewardDetailVO cashRewardDetailVO;
	private List<CalculatorRateCategory> mCaluculatorCategoryList;
	private List<CashBackDeliveryOption> mCashBackDelOptionsList;
	private ArrayList<CashRewardDetailVO> cashBackCartItems = new ArrayList<CashRewardDetailVO>();
	private GetCashBackRatesResponse mCashBackRatesResponse;
	/**
	 * Counts entries across both parts of the cart; adding or removing either kind moves it by
	 * one, and clearData sets it to -1.
	 */
	private int mCartItemsCount;
	private String redemptionTypeText;
	private List<RedeemablePurchaseList> mPayBackItems = new ArrayList<RedeemablePurchaseList>();
	private List<RedeemablePurchaseList> eligiblePurchases = null;
	
	private GetPYBRedeemablePurchasesResponse pybPurchasesResponse = null;
	/**
	 * Holds the chosen transactions of the items in mPayBackItems; createReedemRewardsRequest
	 * matches them to an item by checking that item's own transaction list.
	 */
	private List<RedeemableTransactionsList> mtransactionListCartItem = new ArrayList<RedeemableTransactionsList>();
	
	private CashBackOrderList cashBackOrder;
	private PayYourselfBackOrderList pyb;
	private DeliveryOptionInfo dlvryOption;
	private RewardItem rewardItem;
	List<CashBackOrderList> cashBackOrderList = new ArrayList<CashBackOrderList>(); 
	List<PayYourselfBackOrderList> pybOrderList = new ArrayList<PayYourselfBackOrderList>();
	private List<RewardItem> rewardItemList;
	
	/**
	 * Builds a manager on the first call, and again after clearData has set instance to null.
	 */
	public static RewardsDataManager getInstance() {
		if (instance == null) {
			instance = new RewardsDataManager();
		}
		return instance;
	}

	/**
	 * Removes the items in the cart from the available purchases
	 * @return the remaining eligible purchases, sorted
	 */
	public List<RedeemablePurchaseList> removePayBackItemsAvailableList() {
		// pybPurchasesResponse must already be set, since its list is read here with no null
		// check; each carted item is removed from it by equals.
		for (RedeemablePurchaseList item : getmPayBackItems()) {
			if (pybPurchasesResponse.getRedeemablePurchaseList().contains(item))
				pybPurchasesResponse.getRedeemablePurchaseList().remove(item);  // Pay yourself back eligible items Avaliable to redeem
		}
		return getEligibleRedeemablePurchaseList();
	}
	
	/**
	 * method to list the eligible rewards
	 * @return
	 */
	public List<RedeemablePurchaseList> getEligibleRedeemablePurchaseList() {
		// Builds a new list on each call, so callers get a snapshot; if no response is stored yet,
		// the result is empty.
		eligiblePurchases = new ArrayList<RedeemablePurchaseList>();
		if (eligiblePurchases != null)
			eligiblePurchases.clear();
		if (pybPurchasesResponse != null) {
			for (RedeemablePurchaseList purchase : pybPurchasesResponse
					.getRedeemablePurchaseList()) {
				if (purchase.isEligibleForRedemption())
					eligiblePurchases.add(purchase);
			}
		}
		return sortedList(eligiblePurchases);
	}
	/**
	 * method to sort the eligible purchases in ascending order of days left
	 * @param eligiblePurchases
	 * @return
	 */
	public List<RedeemablePurchaseList> sortedList(
			List<RedeemablePurchaseList> eligiblePurchases) {
		// Sorts the given list in place and returns that same list; a null list is returned as it
		// came in.
		if (eligiblePurchases != null)
				Collections.sort(eligiblePurchases, comparator);
		return eligiblePurchases;
	}
	public static Comparator<RedeemablePurchaseList> comparator = new Comparator<RedeemablePurchaseList>() {
	    
	    @Override
	    public int compare(RedeemablePurchaseList lhs, RedeemablePurchaseList rhs) {
	        // Gives a negative result when lhs has fewer days left: 3 against 10 gives -7, so the
	        // purchases nearest their deadline come first.
	        return lhs.getDaysLeft() - rhs.getDaysLeft();
	    }
	};

	/**
	 * Moves an item and its chosen transaction from the cart back to the available list. The
	 * contains check keeps the item from being listed twice.
	 */
	public void addPayBackItemsAvailableList(RedeemablePurchaseList item) {
		// Acts only when the item is in the cart; removeAll drops every transaction of that item
		// from the cart's transaction list, not just one.
		if (getmPayBackItems().contains(item)) { 
			mPayBackItems.remove(item);			//pay yourself back eligible items in cart
			mtransactionListCartItem.removeAll(item.getRedeemableTransactionsList());
			setCartItemsCount(getCartItemsCount() - 1);
			if (!pybPurchasesResponse.getRedeemablePurchaseList().contains(item))
			pybPurchasesResponse.getRedeemablePurchaseList().add(item);
		}
	}
	public List<RedeemablePurchaseList> getmPayBackItems() {
		return mPayBackItems;
	}

	public List<RedeemableTransactionsList> getmtransactionListCartItem() {
		return mtransactionListCartItem;
	}

	public void setmPayBackItems(RedeemablePurchaseList mPayBackItem, RedeemableTransactionsList mtransactionListCartItem) {
		this.mPayBackItems.add(mPayBackItem);
		this.mtransactionListCartItem.add(mtransactionListCartItem);
		// Filters the response list again so the newly carted item leaves the available list; the
		// sorted result is not used here.
		removePayBackItemsAvailableList();
		setCartItemsCount(getCartItemsCount() + 1);

	}

	public GetCashBackRatesResponse getCashBackItems() {
		return mCashBackRatesResponse;
	}

	public void setCashBackItems(GetCashBackRatesResponse mGetCashBackRatesResponse, String cashValue, String points, CashBackDeliveryOption mCashbackDelOption, String loanAccNum, String loanNum) {
		// The field keeps only the latest rates response, but each cart entry keeps its own
		// response, which the order build reads later.
		this.mCashBackRatesResponse= mGetCashBackRatesResponse;
		cashRewardDetailVO = new CashRewardDetailVO(cashValue,mCashbackDelOption,points,loanAccNum, loanNum,mGetCashBackRatesResponse);
			// Each call appends a new entry and adds one to the count, even when the same values
			// were added before.
			cashBackCartItems.add(cashRewardDetailVO);
		setCartItemsCount(getCartItemsCount() + 1);
	}
	public int getCartItemsCount() {
		return mCartItemsCount;
	}

	public void setCartItemsCount(int mCartItemsCount) {
		this.mCartItemsCount = mCartItemsCount;
	}

	public GetPYBRedeemablePurchasesResponse getPybPurchasesResponse() {
		return pybPurchasesResponse;
	}

	public void setPybPurchasesResponse(GetPYBRedeemablePurchasesResponse pybPurchasesResponse) {
		this.pybPurchasesResponse = pybPurchasesResponse;
	}
	public List<RewardItem> createReedemRewardsRequest(){
		rewardItemList = new ArrayList<RewardItem>();
		for(CashRewardDetailVO item:getCashBackCartItems()){
			// The delivery type is the name of the enum constant; the loan account and loan
			// numbers travel with it.
			dlvryOption = new DeliveryOptionInfo(item.getRedemptionType().getDeliveryInfoType().name(),item.getLoanAccNum(),item.getLoanNum());
			cashBackOrder = new CashBackOrderList(item.getPointsTotal(), item.getCashBackRatesResponse().getRedemptionGrpId().toString(),item.getCashBackRatesResponse().getRedemptionId(), 
					"CASH_BACK", item.getAmount(), item.getRedemptionType().getLabel(), dlvryOption);
			// This list is a field and only clearRedeemRewardsRequestObject sets it to null, so
			// the null branch rebuilds it after a clear; without a clear, a second call adds to
			// the earlier orders.
			if (cashBackOrderList != null) {
				cashBackOrderList.add(cashBackOrder);
			} else {
				cashBackOrderList = new ArrayList<CashBackOrderList>(); 
				cashBackOrderList.add(cashBackOrder);
			}
		}
		// A group is added only when it has orders, so an empty cash back cart gives no cash back
		// RewardItem.
		if(cashBackOrderList !=null && cashBackOrderList.size()>0){
		rewardItem = new RewardItem(RewardsDataManager.CASH_BACK, cashBackOrderList, null);
		rewardItemList.add(rewardItem);
		}
		for(RedeemablePurchaseList item: getmPayBackItems()){
			// Pairs each carted purchase with whichever chosen transactions belong to its own
			// transaction list, making one order for each pair.
			for(RedeemableTransactionsList transaction: getmtransactionListCartItem()){
				if(item.getRedeemableTransactionsList().contains(transaction)){
					// The partial flag is "true" when the redemption type equals PARTIAL in any
					// letter case, else "false". The redemption id is cast to int, and the credit
					// amount is written from its double value.
					pyb = new PayYourselfBackOrderList(item.getTransactionRefNum(), String.valueOf(transaction.getRedemptionType().equalsIgnoreCase("PARTIAL")), (int)transaction.getRedemptionId(), transaction.getPointsToRedeem().toString(), 
							String.valueOf(transaction.getCreditAmount().doubleValue()), "Statement credit", item.getTransactionDesc(), PAY_YOURSELF_BACK);
					if (pybOrderList != null) {
						pybOrderList.add(pyb);
					} else {
						pybOrderList = new ArrayList<PayYourselfBackOrderList>(); 
						pybOrderList.add(pyb);
					}					
				}
			}
		}
		if(pybOrderList !=null && pybOrderList.size()>0){
		rewardItem = new RewardItem(RewardsDataManager.PAY_YOURSELF_BACK, null, pybOrderList);
		rewardItemList.add(rewardItem);
		}
	  return rewardItemList;
	}
	public void clearRedeemRewardsRequestObject(){
		// Sets the built request parts to null so the next createReedemRewardsRequest starts its
		// order lists again.
		rewardItemList=null;
		cashBackOrderList = null;
		pybOrderList=null;
		dlvryOption = null;
		rewardItem =null;
		cashBackOrder=null;
		pyb=null;
	}
	public String redeemRewardsRequest(List<RewardItem> rewardItem){
		String jsonRequest="";
		RedeemRewardsRequest requestObj = new RedeemRewardsRequest(rewardItem);
		// Pretty printing makes the JSON multi-line and indented.
		ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
		try {
			// On any exception the stack trace is printed and the starting value is returned, so
			// the exception never reaches the caller.
			jsonRequest = ow.writeValueAsString(requestObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonRequest;
	}

	public void clearData() {
		cashBackCartItems = null;
		pybPurchasesResponse = null;
		eligiblePurchases = null;
		mCartItemsCount = -1;
		mPayBackItems = null;
		// The next getInstance then builds a new manager; this object keeps its fields set to
		// null.
		instance=null;
		clearRedeemRewardsRequestObject();
	}

	public void setRedemptionCaluculatorCategories(
			List<CalculatorRateCategory> calculatorRateCategoryList) {

		mCaluculatorCategoryList = calculatorRateCategoryList;
	}
	public void removeCashCartItem(CashRewardDetailVO item){
		// A null cart list is allowed; the count drops only when the item is found and removed.
		if(getCashBackCartItems()!=null && getCashBackCartItems().contains(item)) {
			getCashBackCartItems().remove(item);
			setCartItemsCount(getCartItemsCount() - 1);
		}
	}

	public List<CalculatorRateCategory> getRedemptionCaluculatorCategories() {
		return mCaluculatorCategoryList;
	}

	public List<CashBackDeliveryOption> getDeliveryOptions() {
		return mCashBackDelOptionsList;
	}

	public void setDeliveryOptions(List<CashBackDeliveryOption> cashBackDelOptionsList) {
		
		this.mCashBackDelOptionsList = cashBackDelOptionsList;
	}

	public ArrayList<CashRewardDetailVO> getCashBackCartItems() {
		return cashBackCartItems;
	}

	public void setCashBackCartItems(ArrayList<CashRewardDetailVO> cashBackCartItems) {
		this.cashBackCartItems = cashBackCartItems;
	}

	public String getRedemptionTypeText() {
		return redemptionTypeText;
	}

	public void setRedemptionTypeText(String redemptionTypeText) {
		this.redemptionTypeText = redemptionTypeText;
	}
	
	public void sortAPSRewardGiftValues(List<RewardGiftCardValues> rewardGiftValues) {
		Collections.sort(rewardGiftValues, new Comparator<RewardGiftCardValues>() {
			@Override
			public int compare(RewardGiftCardValues lhs, RewardGiftCardValues rhs) {
				// Sorts the caller's list in place, ascending by sequence number: 5 against 2
				// returns 1, so 2 sorts first. Equal numbers return 0.
				return lhs.getSequenceNumber() > rhs.getSequenceNumber() ? 1 : (lhs.getSequenceNumber() < rhs.getSequenceNumber() ) ? -1 : 0 ;
			}
		});
	}
}
