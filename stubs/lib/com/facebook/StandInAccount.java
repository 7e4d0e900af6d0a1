// Part of the Facebook SDK stand-in (no SDK class): the Facebook account that the stand-in's sign-in answers with.
// A test or the start sets StandInAccount.current; while it is null, a login is answered with onCancel.
package com.facebook;

public final class StandInAccount {
    public static volatile StandInAccount current;

    public final String userId;
    public final String token;
    public final String name;
    public final String email;

    public StandInAccount(String userId, String token, String name, String email) {
        this.userId = userId;
        this.token = token;
        this.name = name;
        this.email = email;
    }
}
