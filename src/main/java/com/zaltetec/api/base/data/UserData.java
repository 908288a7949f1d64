/*
 * Login result with user id, account and password, as built by Converter.getLoginDataJSON from the
 * server reply.
 */
package com.zaltetec.api.base.data;

public class UserData {

	private int id;
	private String account;
	private String password;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
