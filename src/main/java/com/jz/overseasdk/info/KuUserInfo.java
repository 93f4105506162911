/*
 * A mutable bean of three Strings (account id, account name and login token), each null until set.
 * GameActivity prints the id and name it receives in onLoginResult.
 */
package com.jz.overseasdk.info;

/**
 * The logged-in account handed to the game.
 */
public class KuUserInfo {
    private String accountID;
    private String accountName;
    private String loginToken;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
