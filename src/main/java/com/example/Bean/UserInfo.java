/*
 * Unlike the reply beans, it has a setter for every field, so it can be filled one value at a time
 * before it is saved.
 */
package com.example.Bean;

// The logged-in user, stored as JSON by UserManager.
public class UserInfo {

    /**
     * CashierDeskActivity sends this value as the mobile field of its order request.
     */
    private String userName;
    private String userId;
    private String qrcodeId;
    /**
     * Primitive ints, so a freshly built UserInfo has 0 in both until the setters run.
     */
    private int bindingShop;
    private int bindingPark;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public int getBindingShop() {
        return bindingShop;
    }

    public void setBindingShop(int bindingShop) {
        this.bindingShop = bindingShop;
    }

    public int getBindingPark() {
        return bindingPark;
    }

    public void setBindingPark(int bindingPark) {
        this.bindingPark = bindingPark;
    }
}
