/*
 * Groups the three parts of the summary reply: the account figures, the transactions and the
 * rewards. Each part is its own object and can be read alone, and the status comes from the base
 * result.
 */
package com.selralin.services.model;

/**
 * Reply of the SUMMARY service: the account, its transactions and its rewards.
 */
public class AccountSummaryResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The balances, the payment status and the due dates are held here.
	 */
	private AccountVO accountVO;
	private TransactionVO transactionVO;
	private RewardsVO rewardsVO;

	public AccountVO getAccountVO() {
		return accountVO;
	}

	public void setAccountVO(AccountVO accountVO) {
		this.accountVO = accountVO;
	}

	public TransactionVO getTransactionVO() {
		return transactionVO;
	}

	public void setTransactionVO(TransactionVO transactionVO) {
		this.transactionVO = transactionVO;
	}

	public RewardsVO getRewardsVO() {
		return rewardsVO;
	}

	public void setRewardsVO(RewardsVO rewardsVO) {
		this.rewardsVO = rewardsVO;
	}
}
