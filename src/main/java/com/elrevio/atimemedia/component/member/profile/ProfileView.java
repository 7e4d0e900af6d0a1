package com.elrevio.atimemedia.component.member.profile;

/**
 * Profile View
 * */
public interface ProfileView {
}
