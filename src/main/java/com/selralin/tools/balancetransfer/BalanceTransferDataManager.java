/*
 * Holds the state of one balance transfer flow in a lazily created singleton: the offers response,
 * the chosen offer instance, the transfer details the user entered, and the service requests built
 * from them. createSubmitBalTransferRequest rebuilds one BalanceTransferRequest per usable detail
 * through the add*Request methods, wraps the list in a SubmitBalanceTransferRequest, writes it
 * with Jackson and parses the text into a JSONObject. Building requests needs getStateList called
 * first, an offer instance set, and the application's auth result with its accounts. clearList
 * discards the singleton, so the next getInstance starts from empty.
 */
package com.selralin.tools.balancetransfer;

import com.selralin.BarclayCardApplication;
import com.selralin.constants.Constants;
import com.selralin.services.model.AddressState;
import com.selralin.services.model.ExternalBankAccount;
import com.selralin.services.model.GetBalanceTransferOffersResponse;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.services.model.SubmitBalanceTransferResponse;
import com.selralin.services.model.request.BalanceTransferRequest;
import com.selralin.services.model.request.ExternalAccount;
import com.selralin.services.model.request.SelectedOffer;
import com.selralin.services.model.request.SubmitBalanceTransferRequest;
import com.selralin.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.json.JSONObject;

public class BalanceTransferDataManager {

	/**
	 * Created on the first getInstance call and again after clearList sets it to null.
	 */
	private static BalanceTransferDataManager instance;
	/**
	 * Assigned only in the constructor, so it is never null; its contents are cleared and rebuilt
	 * on each submit.
	 */
	private List<BalanceTransferRequest> balanceTransferRequestLists;
	private SubmitBalanceTransferRequest submitBalTransferReq;
	/**
	 * The request most recently passed to setBalanceTransferRequest.
	 */
	private BalanceTransferRequest balanceTransferRequest;
	/**
	 * The detail being edited; the constructor creates it, clearData nulls it and its getter
	 * recreates it empty.
	 */
	private BalanceTransferDetail balanceTransferCreditCardDetail;
	/**
	 * Filled only by getStateList and keyed by display value. The add*Request methods look states
	 * up here, so it must be built first and the entered state must be one of those values.
	 */
	public static HashMap<String, AddressState> stateMap = null;
	private GetBalanceTransferOffersResponse btOffersResponse;
	private SubmitBalanceTransferResponse submitBalanceTransferResponse;
	private OfferInstanceList offerInstance;
	private List<BalanceTransferDetail> balTransferDetailList;
	private ExternalBankAccount bankAcc;
	
	public SubmitBalanceTransferResponse getSubmitBalanceTransferResponse() {
		return submitBalanceTransferResponse;
	}

	public void setSubmitBalanceTransferResponse(
			SubmitBalanceTransferResponse submitBalanceTransferResponse) {
		this.submitBalanceTransferResponse = submitBalanceTransferResponse;
	}

	public BalanceTransferDataManager(){
		balanceTransferRequestLists = new ArrayList<BalanceTransferRequest>();
		balanceTransferCreditCardDetail = new BalanceTransferDetail();
	}
	
	public static BalanceTransferDataManager getInstance(){
		
		if(instance == null){
			instance = new BalanceTransferDataManager();
		}
		return instance;
	}
	
	public String getOfferType(OfferInstanceList item){
		String toDisplay = null;
		// Unlisted offer types are shown as Promotional, the same label as PROMO.
		switch (item.getOffer().getType()) {
			case PROMO:
				toDisplay = "Promotional";
				break;
			case INTRO:
				toDisplay = "Introductory";
				break;
			case CONTRACT:
				toDisplay = "contract";
				break;
			case TLP:
				toDisplay = "TLP";
				break;
			default:
				toDisplay = "Promotional";
				break;
		}
		return toDisplay;
	}
	public ArrayList<String> getStateList() {
		// Each call replaces the map; the returned list follows AddressState.values() order.
		stateMap = new HashMap<String, AddressState>();
		ArrayList<String> list = new ArrayList<String> ();
		for (AddressState addressState : AddressState.values()) {
			list.add(addressState.getValue());
			stateMap.put(addressState.getValue(), addressState);
		}
		return list;
	}
	public List<BalanceTransferDetail> getBalTransferDetailList() {
		// Never returns null: a missing list, as after clearList, is replaced by a new empty one
		// that is kept.
		if(this.balTransferDetailList != null){
			return balTransferDetailList;
		}else{
			this.balTransferDetailList = new ArrayList<BalanceTransferDetail>();
			return balTransferDetailList;
		}
	}

	public void setBalTransferDetailList(
			List<BalanceTransferDetail> balTransferDetailList) {
		this.balTransferDetailList = balTransferDetailList;
	}

	/**
	 * @return the balanceTransferCreditCardDetail
	 */
	public BalanceTransferDetail getBalanceTransferCreditCardDetail() {
		if(this.balanceTransferCreditCardDetail != null){
			return  balanceTransferCreditCardDetail;
		}else{
			this.balanceTransferCreditCardDetail = new BalanceTransferDetail();
			return  balanceTransferCreditCardDetail;
		}
			
		
	}

	/**
	 * Replaces the detail that getBalanceTransferCreditCardDetail returns and that
	 * clearFinancialInstitutionDetails blanks.
	 */
	public void setBalTransferDetail(BalanceTransferDetail balTransferDetail){
		this.balanceTransferCreditCardDetail = balTransferDetail;
	}
	
	public void clearData(){
		this.balanceTransferCreditCardDetail = null;
	}

	public void clearList(){
		// Only the static reference is dropped; code still holding this object keeps using it,
		// with its detail list null until the getter recreates it.
		instance = null;
		this.balTransferDetailList = null;
	}

	public GetBalanceTransferOffersResponse getBtOffersResponse() {
		return btOffersResponse;
	}

	public void setBtOffersResponse(GetBalanceTransferOffersResponse btOffersResponse) {
		this.btOffersResponse = btOffersResponse;
	}

	public OfferInstanceList getOfferInstance() {
		return offerInstance;
	}

	public void setOfferInstance(OfferInstanceList item) {
		this.offerInstance = item;
	}

	public SubmitBalanceTransferRequest getSubmitBalTransferReq() {
		return submitBalTransferReq;
	}

	public void setSubmitBalTransferReq(
			SubmitBalanceTransferRequest submitBalTransferReq) {
		this.submitBalTransferReq = submitBalTransferReq;
	}
	
	
	public JSONObject createSubmitBalTransferRequest() {
		addBalanceTransferDetailsToServiceRequestList();
		String request = "";

		  // The list is created in the constructor and never reassigned, so this branch is always
		  // taken.
		  if (balanceTransferRequestLists != null) {

			  ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
			  submitBalTransferReq = new SubmitBalanceTransferRequest(getBalanceTransferRequestLists());
		      try {
				// On failure the exception is printed and request keeps its initial value, which
				// is still handed to getJsonData.
				request = ow.writeValueAsString(submitBalTransferReq);

			} catch (Exception e) {
				e.printStackTrace();
			}
		  }
		return getJsonData(request);
	}

	/**
	 * Returns null, after printing the exception, whenever the text does not parse as a JSON
	 * object.
	 */
	public static JSONObject getJsonData(String request) {
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	public ExternalBankAccount getBankAcc() {
		return bankAcc;
	}

	public void setBankAcc(ExternalBankAccount bankAcc) {
		this.bankAcc = bankAcc;
		// Choosing a bank also blanks the bank name, address, city, zip and state held in the
		// current detail.
		clearFinancialInstitutionDetails();
	}

	public List<BalanceTransferRequest> getBalanceTransferRequestLists() {
		return balanceTransferRequestLists;
	}
	
	public void clearFinancialInstitutionDetails(){
		// Nothing to clear once the detail has been released by clearData()
		if(this.balanceTransferCreditCardDetail == null){
			return;
		}
		this.balanceTransferCreditCardDetail.setBankName(null);
		this.balanceTransferCreditCardDetail.setAddress(null);
		this.balanceTransferCreditCardDetail.setCity(null);
		this.balanceTransferCreditCardDetail.setZipCode(null);
		this.balanceTransferCreditCardDetail.setState(null);

	}

	public BalanceTransferRequest getBalanceTransferRequest() {
		return balanceTransferRequest;
	}

	public void setBalanceTransferRequest(
			BalanceTransferRequest balanceTransferRequest) 
	{
		this.balanceTransferRequest = balanceTransferRequest;
		// remove uses equals, so an existing equal entry is taken out first and the request ends
		// up once, at the end of the list.
		getBalanceTransferRequestLists().remove(balanceTransferRequest); 			
		getBalanceTransferRequestLists().add(balanceTransferRequest);
	}
	
	public void clear(){
		// clearData runs first, so clearFinancialInstitutionDetails then finds the detail null and
		// returns at once; clearList finally drops the singleton.
		this.clearData();
		this.clearFinancialInstitutionDetails();
		this.clearList();
	}
	public void addLoanTypeRequest(BalanceTransferDetail balanceTransferLoanDetail){
		ExternalAccount extAcc = null;
		if(balanceTransferLoanDetail != null){
			// Only details that pass the StringUtils.isNullOrEmpty check over bank name, address,
			// city and state and carry a zip code get an external account; others are sent without
			// one.
			if(StringUtils.isNullOrEmpty(balanceTransferLoanDetail.getBankName(),balanceTransferLoanDetail.getAddress(),balanceTransferLoanDetail.getCity(),balanceTransferLoanDetail.getState()) || balanceTransferLoanDetail.getZipCode() == null){

			}else{
				// The entered state display value is looked up in stateMap, so it must be a key
				// built by getStateList; the AddressState's toString() is what is sent.
				extAcc = new ExternalAccount.ExternalAccountBuilder()
				.setId(null)
				.setType(Constants.CREDITCARD)
				.setAccountNumber(balanceTransferLoanDetail.getLoanAcctNumber().toCharArray())
				.setBankAddressLine1(balanceTransferLoanDetail.getAddress())
				.setBankAddressLine2(null)
				.setBankCity(balanceTransferLoanDetail.getCity())
				.setBankName(balanceTransferLoanDetail.getBankName())
				.setBankState(stateMap.get(balanceTransferLoanDetail.getState()).toString())
				.setBankZipCode(balanceTransferLoanDetail.getZipCode())
				.setCustomerId(BarclayCardApplication.getApplication().getAuthResult().getCustomerId())
				.setBankPhone(null)
				.setLast4DigitsOfZipCode(null)
				.setNickname(null)
				.setRoutingNumber(null)
				.setBankMPLId(null).build();
			}
		}
		// The offer comes from the singleton's offer instance, which must be set before any
		// request is built.
		SelectedOffer selOffer = new SelectedOffer(BalanceTransferDataManager.getInstance().getOfferInstance().getOffer(), null);

		// A detail with no total produces no request and is skipped without error.
		if( balanceTransferLoanDetail.getTotal()  != null){
			// The current index number is used as 1-based: an index of 1 selects accounts.get(0),
			// and that account's id goes into the request.
			BalanceTransferRequest balTransferRequest = new BalanceTransferRequest(Constants.IN_PROCESS, selOffer, Constants.LOAN_TYPE, BarclayCardApplication.getApplication().getAuthResult().getAccounts().get(BarclayCardApplication.getApplication().getCurrentIndexNumber()-1).getAccountId(), extAcc, null, balanceTransferLoanDetail.getTotal());
			BalanceTransferDataManager.getInstance().setBalanceTransferRequest(balTransferRequest);
		}
	}
	/**
	 * Manual bank details win. Otherwise the bank chosen for this card supplies name, nickname and
	 * MPL id. Otherwise the request has no external account.
	 */
	public void addCreditCardTypeRequest(BalanceTransferDetail balanceTransferCreditCardDetail){
		ExternalBankAccount bankItem = balanceTransferCreditCardDetail.getBankAcc();
		ExternalAccount extAcc = null;
		// Manual details are used only when the StringUtils.isNullOrEmpty check over name,
		// address, city and state passes and a zip code is present; the account number is the card
		// number.
		if(balanceTransferCreditCardDetail != null && !StringUtils.isNullOrEmpty(balanceTransferCreditCardDetail.getBankName(), balanceTransferCreditCardDetail.getAddress(), balanceTransferCreditCardDetail.getCity(), balanceTransferCreditCardDetail.getState()) && balanceTransferCreditCardDetail.getZipCode() != null){
			extAcc = new ExternalAccount.ExternalAccountBuilder()
				.setId(null)
				.setType(Constants.CREDITCARD)
				.setAccountNumber(balanceTransferCreditCardDetail.getCreditCardNumber())
				.setBankAddressLine1(balanceTransferCreditCardDetail.getAddress())
				.setBankAddressLine2(null)
				.setBankCity(balanceTransferCreditCardDetail.getCity())
				.setBankName(balanceTransferCreditCardDetail.getBankName())
				.setBankState(stateMap.get(balanceTransferCreditCardDetail.getState()).toString())
				.setBankZipCode(balanceTransferCreditCardDetail.getZipCode())
				.setCustomerId(BarclayCardApplication.getApplication().getAuthResult().getCustomerId())
				.setBankPhone(null)
				.setLast4DigitsOfZipCode(null)
				.setNickname(null)
				.setRoutingNumber(null)
				.setBankMPLId(null).build();
		}else if(balanceTransferCreditCardDetail != null && bankItem != null && !StringUtils.isNullOrEmpty(bankItem.getmBankName())){
			// With no manual details, the chosen bank supplies name, nickname and MPL id while the
			// city still comes from the detail; address, state and zip are left null.
			extAcc = new ExternalAccount.ExternalAccountBuilder()
				.setId(null)
				.setType(Constants.CREDITCARD)
				.setAccountNumber(balanceTransferCreditCardDetail.getCreditCardNumber())
				.setBankAddressLine1(null)
				.setBankAddressLine2(null)
				.setBankCity(balanceTransferCreditCardDetail.getCity())
				.setBankName(bankItem.getmBankName())
				.setBankState(null)
				.setBankZipCode(null)
				.setCustomerId(BarclayCardApplication.getApplication().getAuthResult().getCustomerId())
				.setBankPhone(null)
				.setLast4DigitsOfZipCode(null)
				.setNickname(bankItem.getmNickname())
				.setRoutingNumber(null)
				.setBankMPLId(bankItem.getmBankMPLId()).build();
		}
		SelectedOffer selOffer = new SelectedOffer(BalanceTransferDataManager.getInstance().getOfferInstance().getOffer(), null);
		// As with loans, the request is built only when a total is present and uses the 1-based
		// current account index.
		if( balanceTransferCreditCardDetail.getTotal()  != null){
			BalanceTransferRequest balTransferRequest = new BalanceTransferRequest(Constants.IN_PROCESS, selOffer, Constants.CREDI_TYPE, BarclayCardApplication.getApplication().getAuthResult().getAccounts().get(BarclayCardApplication.getApplication().getCurrentIndexNumber()-1).getAccountId(), extAcc, null, balanceTransferCreditCardDetail.getTotal());
			BalanceTransferDataManager.getInstance().setBalanceTransferRequest(balTransferRequest);
		}
	}
	/**
	 * The bank account form requires every field, so its external account is always complete.
	 */
	public void addBankAccountTypeRequest(BalanceTransferDetail balanceTransferBankAccountDetail){
		// Transfers to a bank account are typed ACH_TYPE; the state must again be a key in
		// stateMap.
		ExternalAccount extAcc = new ExternalAccount.ExternalAccountBuilder()
			.setId(null)
			.setType(Constants.ACH_TYPE)
			.setAccountNumber(balanceTransferBankAccountDetail.getAccNumber())
			.setBankAddressLine1(balanceTransferBankAccountDetail.getAddress())
			.setBankAddressLine2(null)
			.setBankCity(balanceTransferBankAccountDetail.getCity())
			.setBankName(balanceTransferBankAccountDetail.getBankName())
			.setBankState(stateMap.get(balanceTransferBankAccountDetail.getState()).toString())
			.setBankZipCode(balanceTransferBankAccountDetail.getZipCode())
			.setCustomerId(BarclayCardApplication.getApplication().getAuthResult().getCustomerId())
			.setBankPhone(null)
			.setLast4DigitsOfZipCode(null)
			.setNickname(null)
			.setRoutingNumber(null)
			.setBankMPLId(null).build();
		SelectedOffer selOffer = new SelectedOffer(BalanceTransferDataManager.getInstance().getOfferInstance().getOffer(), null);
		if( balanceTransferBankAccountDetail.getTotal()  != null){
			// The transfer type comes from BalanceTransferType.BANK_ACCOUNT rather than a
			// Constants value as in the other two methods.
			BalanceTransferRequest balTransferRequest = new BalanceTransferRequest(Constants.IN_PROCESS, selOffer, BalanceTransferType.BANK_ACCOUNT.getTransferType(), BarclayCardApplication.getApplication().getAuthResult().getAccounts().get(BarclayCardApplication.getApplication().getCurrentIndexNumber()-1).getAccountId(), extAcc, null, balanceTransferBankAccountDetail.getTotal());
			BalanceTransferDataManager.getInstance().setBalanceTransferRequest(balTransferRequest);
		}
	}
	/**
	 * Rebuilds the requests from the detail list, one per detail of a known type.
	 */
	public void addBalanceTransferDetailsToServiceRequestList(){
			// Clearing first means repeated submits rebuild the list rather than add to it.
			getBalanceTransferRequestLists().clear();
			// Details of any other type, or with no total, add nothing, so the request list can
			// end up shorter than the detail list.
			for (BalanceTransferDetail balanceTransferDetail : BalanceTransferDataManager.getInstance().getBalTransferDetailList()) {
				
					if(balanceTransferDetail.getType()==BalanceTransferType.CREDIT_CARD){
							
						addCreditCardTypeRequest(balanceTransferDetail);
						}	
					else if (balanceTransferDetail.getType()==BalanceTransferType.LOANS) {
						addLoanTypeRequest(balanceTransferDetail);
					}
					else if (balanceTransferDetail.getType()==BalanceTransferType.BANK_ACCOUNT) {
						addBankAccountTypeRequest(balanceTransferDetail);
					}
					
			}
	
	}
}
