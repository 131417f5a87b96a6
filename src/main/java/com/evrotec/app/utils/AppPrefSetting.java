/*
 * Declares the seven string settings that AppPrefSetting_ stores under keys of the same names.
 */
package com.evrotec.app.utils;

public interface AppPrefSetting {
	String agree();

	String alipushAccount();

	String config();

	String phone();

	String qiyuInfo();

	String token();

	String userId();
}
