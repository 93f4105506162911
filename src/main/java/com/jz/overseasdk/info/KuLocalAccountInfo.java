/*
 * A mutable bean for one saved account: user id, display name, password, login token and login
 * type, with a getter and setter per field and no checks. Fields start as null, or 0 for
 * loginType. The spinner shows accountName. Accounts are matched by identity, since equals is not
 * overridden.
 */
package com.jz.overseasdk.info;

/**
 * An account saved on the device, listed in the login dialog's spinner.
 */
public class KuLocalAccountInfo {
    private String userId;
    private String accountName;
    private String password;
    private String loginToken;
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
