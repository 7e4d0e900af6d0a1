/*
 * Holds a label string, a separate gender value and a focus flag. The constructor rejects a null
 * string and seeds gender with the same value. After construction the two fields are independent:
 * setString does not change gender.
 */
package com.elrevio.atimemedia.data.model;

import kotlin.jvm.internal.Intrinsics;

public final class GenderModel {
	private String string;
	private String gender;
	private boolean hasFocus;

	public GenderModel(String string, boolean hasFocus) {
		// Throws if string is null, so getString never returns null; setGender, in contrast,
		// accepts null.
		Intrinsics.checkParameterIsNotNull(string, "string");
		this.string = string;
		this.gender = this.string;
		this.hasFocus = hasFocus;
	}

	public final String getGender() {
		return this.gender;
	}

	public final boolean getHasFocus() {
		return this.hasFocus;
	}

	public final String getString() {
		return this.string;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final void setHasFocus(boolean hasFocus) {
		this.hasFocus = hasFocus;
	}

	public final void setString(String string) {
		Intrinsics.checkParameterIsNotNull(string, "<set-?>");
		this.string = string;
	}
}
