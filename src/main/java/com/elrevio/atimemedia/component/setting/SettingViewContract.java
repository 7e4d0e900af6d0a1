/*
 * Declares no members; ProfileViewModel implements it as a type only.
 */
package com.elrevio.atimemedia.component.setting;

public interface SettingViewContract {
}
