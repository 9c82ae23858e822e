package com.selralin.services.model;

import java.io.Serializable;

/**
 * TransactionResult is the handler for all types of transactions.
 */
public class TransactionResult extends BarclayServiceResult implements Serializable 
{
	 
	 
    private static final long serialVersionUID = 1L;
    
    /**
     * Starts with a new TransactionVO, so the getter returns non-null unless null is passed to the
     * setter.
     */
    private TransactionVO transactionVO = new TransactionVO();
	
	/**
	 * @return this TransactionResult as a String
	 */
	@Override
	public String toString(){
		StringBuffer param = new StringBuffer();
		// The StatusInfo label is written with no value after it. Only transactionVO's own
		// toString adds content.
		param.append("StatusInfo ");
		param.append("\n");
		param.append("TransactionVO ");
		param.append(transactionVO);
		param.append("\n");
		return param.toString();
	}
	
	
	/**
	 * @return the account transactionVO
	 */
	public TransactionVO getTransactionVO() {
		return transactionVO;
	}


	public void setTransactionVO(TransactionVO transactionVO) {
		this.transactionVO = transactionVO;
	}

}
