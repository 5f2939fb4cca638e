/*
 * Holds a bank card read from JSON, where four text fields arrive enciphered under their ciphered_
 * keys. decrypt turns them into plain text in place, and the gid identifier is left as received.
 */
package com.zendavel.agency.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.agency.utils.AES;

public class BankCardModel extends BaseModel{

	private static final long serialVersionUID = -2983888471289480222L;
	
	@JsonProperty("gid")
	private String id;

	@JsonProperty("ciphered_card_number")
	private String cardNum;
	@JsonProperty("ciphered_card_holder")
	private String ownerName;
	@JsonProperty("ciphered_bank_name")
	private String bankName;
	@JsonProperty("ciphered_bank_branch")
	private String branchName;
	
	public String getId() {
		return id;
	}

	/**
	 * Overwrites each enciphered field with its AES.decrypt result, so call it only once per
	 * parsed card. A second call would pass the plain text back into AES.decrypt.
	 */
	public void decrypt(){
		bankName = AES.decrypt(bankName);
		cardNum = AES.decrypt(cardNum);
		branchName = AES.decrypt(branchName);
		ownerName = AES.decrypt( ownerName);
	}
	
	public String getBankName() {
		return bankName;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	
	

}
