package com.elrevio.atimemedia.component.member.account;

/**
 * Account view operations; linkSocialAccount takes arguments in the same order as the view model
 * call: token, action, id, social token.
 */
public interface AccountViewContract {
    void setEmail(String email);
    void linkSocialAccount(String str, String str2, String str3, String str4);
    void setPhone(String phone);
}
