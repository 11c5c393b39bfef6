/*
 * Serializable record of the logged-in user. It holds identity data from the login response (uid,
 * token, nick, avatar), account figures copied from person info, VIP figures from member info, and
 * openId/unionId. Setters return this so calls can be chained. LoginManager stores this object as
 * Gson JSON keyed by field name. Renaming a field would therefore stop older cached JSON from
 * filling it.
 */
package com.selvonix.playearn.login.pojo;

import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.bean.response.ResponseDataMemberInfo;
import com.selvonix.playearn.bean.response.ResponseDataPersonInfo;

import java.io.Serializable;

public class LoginUserInfoEntry implements Serializable {

    private String nick;
    /**
     * Balances and incomes are kept as the strings the server sends, with no numeric parsing.
     */
    private String account_balances;
    private String all_income;
    private String enabled;
    private String fans_income;
    private String invite_code;
    private String task_income;
    private String vip_level;
    private String vip_willIncome;
    private String vip_total;
    private String vip_endTime;

    private int srcType;
    private String token;
    /**
     * Defaults to 0. LoginManager counts a user as logged in only when uid is greater than 0 and
     * the token is non-empty.
     */
    private int uid;
    private String openId;
    private String unionId;
    private String avatar;

    public int getSrcType() {
        return srcType;
    }

    public LoginUserInfoEntry setSrcType(int srcType) {
        this.srcType = srcType;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginUserInfoEntry setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getUnionId() {
        return unionId;
    }

    public LoginUserInfoEntry setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public LoginUserInfoEntry setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public LoginUserInfoEntry setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginUserInfoEntry setToken(String token) {
        this.token = token;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public LoginUserInfoEntry setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public String getAccount_balances() {
        return account_balances;
    }

    public LoginUserInfoEntry setAccount_balances(String account_balances) {
        this.account_balances = account_balances;
        return this;
    }

    public String getAll_income() {
        return all_income;
    }

    public LoginUserInfoEntry setAll_income(String all_income) {
        this.all_income = all_income;
        return this;
    }

    public String getEnabled() {
        return enabled;
    }

    public LoginUserInfoEntry setEnabled(String enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getFans_income() {
        return fans_income;
    }

    public LoginUserInfoEntry setFans_income(String fans_income) {
        this.fans_income = fans_income;
        return this;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public LoginUserInfoEntry setInvite_code(String invite_code) {
        this.invite_code = invite_code;
        return this;
    }

    public String getTask_income() {
        return task_income;
    }

    public LoginUserInfoEntry setTask_income(String task_income) {
        this.task_income = task_income;
        return this;
    }

    public String getVip_level() {
        return vip_level;
    }

    public LoginUserInfoEntry setVip_level(String vip_level) {
        this.vip_level = vip_level;
        return this;
    }

    public String getVip_total() {
        return vip_total;
    }

    public LoginUserInfoEntry setVip_total(String vip_total) {
        this.vip_total = vip_total;
        return this;
    }

    public String getVip_willIncome() {
        return vip_willIncome;
    }

    public LoginUserInfoEntry setVip_willIncome(String vip_willIncome) {
        this.vip_willIncome = vip_willIncome;
        return this;
    }

    public String getVip_endTime() {
        return vip_endTime;
    }

    public LoginUserInfoEntry setVip_endTime(String vip_endTime) {
        this.vip_endTime = vip_endTime;
        return this;
    }

    /**
     * A null argument leaves every field untouched.
     */
    public void updateFromPersonInfo(ResponseDataPersonInfo personInfo) {
        if (personInfo == null) {
            return;
        }
        // The seven fields are overwritten even when the source values are null, so a sparse
        // response can clear earlier data.
        this.account_balances = personInfo.getAccount_balances();
        this.all_income = personInfo.getAll_income();
        this.enabled = personInfo.getEnabled();
        this.fans_income = personInfo.getFans_income();
        this.invite_code = personInfo.getInvite_code();
        this.task_income = personInfo.getTask_income();
        // vip_level is also written by updateFromMemberInfo, so whichever update runs last decides
        // its value.
        this.vip_level = personInfo.getVip_level();
    }

    public void updateFromMemberInfo(ResponseDataMemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        // This sets vip_level, vip_willIncome, vip_total and vip_endTime. The server's will_income
        // and vip_expire_time map onto the differently named fields here.
        this.setVip_level(memberInfo.getVip_level())
                .setVip_willIncome(memberInfo.getWill_income())
                .setVip_total(memberInfo.getVip_total())
                .setVip_endTime(memberInfo.getVip_expire_time());
    }

    /**
     * Builds a fresh entry from only four identity fields. Account, VIP, srcType and
     * openId/unionId values start empty, so after a new login they stay unset until the update
     * methods run again.
     */
    public static LoginUserInfoEntry fromResponseDataLogin(ResponseDataLogin dataLogin) {
        if (dataLogin == null) {
            // A null login response returns null, which LoginManager.saveLoginResult treats as
            // nothing to save.
            return null;
        }
        LoginUserInfoEntry user = new LoginUserInfoEntry();
        user.avatar = dataLogin.getAvatar();
        user.nick = dataLogin.getNick();
        user.token = dataLogin.getToken();
        user.uid = dataLogin.getUid();
        return user;
    }
}
