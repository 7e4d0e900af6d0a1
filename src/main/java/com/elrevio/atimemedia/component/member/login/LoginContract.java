/*
 * The two requests a login presenter must offer, each taking request data and an endpoint.
 */
package com.elrevio.atimemedia.component.member.login;

import com.elrevio.atimemedia.network.service.request.LoginRequest;

public interface LoginContract {
    void login(LoginRequest loginRequest, String endPoint);
    void register(LoginRequest loginRequest, String endPoint);
}
