/*
 * Holds one local user's record as a mutable bean. Its string fields line up with the user table's
 * columns, including phone and sex, which are stored under the MOBILE and GENDER constants. Every
 * field starts null, so a user built with the constructor returns null for any value that was
 * never set.
 */
package com.sylerel.QHJY.bean;


/**
 * 本地用户
 */
public class UserBean {
    /**
     * RegisterActivity sets this to the current time in milliseconds, so for those users it is a
     * numeric string.
     */
    private String userId;
    private String userName;
    private String nickName;
    private String passWord;
    private String avatar;
    private String phone;
    /**
     * Free text; nothing here limits it to particular values.
     */
    private String sex;
    private String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
