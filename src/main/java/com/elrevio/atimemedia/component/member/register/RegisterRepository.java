/*
 * Contract for sending a registration request to a given server endpoint.
 */
package com.elrevio.atimemedia.component.member.register;

import com.elrevio.atimemedia.network.service.request.RegisterRequest;

public interface RegisterRepository {
    void register(RegisterRequest requestRegister, String endPoint);
}
