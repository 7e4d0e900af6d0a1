package com.elrevio.atimemedia.component.member.profile;

/**
 * Profile Host
 * */
public interface ProfileHost {
}
