/*
 * Reads and writes seven string values in the context's default SharedPreferences. Each getter on
 * the outer class returns a field bound to one key with an empty-string default, and edit()
 * returns an editor whose same-named methods write those keys; an editor chain ends with apply to
 * reach storage. The key text in a getter and in its editor method must stay identical, or written
 * values would not be read back.
 */
package com.evrotec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPrefSetting_ extends SharedPreferencesHelper {

	/**
	 * Instances built from any context of the same app share the one default preferences file, so
	 * a value written through one is seen by the others.
	 */
	public AppPrefSetting_(Context context) {
		super(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public AppPrefSettingEditor_ edit() {
		return new AppPrefSettingEditor_(getSharedPreferences());
	}

	/**
	 * An unset key reads as the empty string, not null.
	 */
	public StringPrefField token() {
		return stringField("token", "");
	}

	public StringPrefField userId() {
		return stringField("userId", "");
	}

	public StringPrefField config() {
		return stringField("config", "");
	}

	public StringPrefField alipushAccount() {
		return stringField("alipushAccount", "");
	}

	public StringPrefField qiyuInfo() {
		return stringField("qiyuInfo", "");
	}

	public StringPrefField phone() {
		return stringField("phone", "");
	}

	public StringPrefField agree() {
		return stringField("agree", "");
	}

	public static final class AppPrefSettingEditor_ extends EditorHelper<AppPrefSettingEditor_> {

		AppPrefSettingEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public StringPrefEditorField<AppPrefSettingEditor_> token() {
			return stringField("token");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> userId() {
			return stringField("userId");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> config() {
			return stringField("config");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> alipushAccount() {
			return stringField("alipushAccount");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> qiyuInfo() {
			return stringField("qiyuInfo");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> phone() {
			return stringField("phone");
		}

		public StringPrefEditorField<AppPrefSettingEditor_> agree() {
			return stringField("agree");
		}
	}
}
