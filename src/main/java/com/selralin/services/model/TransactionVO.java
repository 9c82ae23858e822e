/*
 * Holds one account's transaction data for display: two transaction lists, a stored total for
 * each, the cycle dates and the next statement date. The lists start empty. The setters swap in
 * the caller's lists by reference, so later changes to those lists show up here. The totals are
 * plain fields and are never computed from the lists, so whoever fills the lists must also set
 * totals that match them.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The transactions of an account: pending (authorized) and posted ones, with their totals, and the
 * statement cycles that can be browsed.
 */
public class TransactionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Statement cycle dates, MM-dd-yyyy.
	 */
	private ArrayList<String> cycleList = new ArrayList<String>();
	private ArrayList<Transaction> authorizedList = new ArrayList<Transaction>();
	private ArrayList<Transaction> postedList = new ArrayList<Transaction>();
	private double totalAuthorizedTransAmount;
	private double totalPostedTransAmount;
	private String nextStatementDate;

	public boolean hasTempAuthorizations() {
		// This is false both when the list was set to null and when it is empty, so callers need
		// no null check of their own.
		return (authorizedList != null) && !authorizedList.isEmpty();
	}

	/**
	 * A sorted copy, newest first.
	 */
	public static ArrayList<Transaction> sortByDate(ArrayList<Transaction> transactions) {
		// Copying first leaves the caller's list in its original order; a null argument throws
		// NullPointerException here.
		ArrayList<Transaction> sorted = new ArrayList<Transaction>(transactions);
		// This reverses Transaction's own natural ordering, so the elements must be Comparable or
		// the sort throws ClassCastException.
		Collections.sort(sorted, Collections.reverseOrder());
		return sorted;
	}

	@Override
	public String toString() {
		// Only the sizes of the two transaction lists are printed, with 0 for a null list, while
		// the cycle dates are printed in full.
		return "cycleList " + cycleList + "\tauthorizedList " + (authorizedList == null ? 0 : authorizedList.size())
				+ "\tpostedList " + (postedList == null ? 0 : postedList.size()) + "\tnextStatementDate " + nextStatementDate;
	}

	public ArrayList<String> getCycleList() {
		return cycleList;
	}

	public void setCycleList(ArrayList<String> cycleList) {
		this.cycleList = cycleList;
	}

	public ArrayList<Transaction> getAuthorizedList() {
		return authorizedList;
	}

	public void setAuthorizedList(ArrayList<Transaction> authorizedList) {
		this.authorizedList = authorizedList;
	}

	public ArrayList<Transaction> getPostedList() {
		return postedList;
	}

	public void setPostedList(ArrayList<Transaction> postedList) {
		this.postedList = postedList;
	}

	public double getTotalAuthorizedTransAmount() {
		return totalAuthorizedTransAmount;
	}

	public void setTotalAuthorizedTransAmount(double totalAuthorizedTransAmount) {
		this.totalAuthorizedTransAmount = totalAuthorizedTransAmount;
	}

	public double getTotalPostedTransAmount() {
		return totalPostedTransAmount;
	}

	public void setTotalPostedTransAmount(double totalPostedTransAmount) {
		this.totalPostedTransAmount = totalPostedTransAmount;
	}

	public String getNextStatementDate() {
		return nextStatementDate;
	}

	public void setNextStatementDate(String nextStatementDate) {
		this.nextStatementDate = nextStatementDate;
	}
}
