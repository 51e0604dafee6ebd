/*
 * Stores settings, the user and the search history in the default shared preferences. Settings and
 * user objects are serialised to JSON with Gson and saved as strings. Their getters read the
 * string back and parse it, so a key that was never written yields null. The private set and get
 * pick the typed preference call from the value's type.
 */
package com.ixmelia.newmedia.common

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.ixmelia.newmedia.AppNew
import com.ixmelia.newmedia.common.KeyName.Companion.SEARCH_HISTORY
import com.ixmelia.newmedia.common.KeyName.Companion.SETTINGS
import com.ixmelia.newmedia.common.KeyName.Companion.USER
import com.ixmelia.newmedia.dto.SettingsDTO
import com.ixmelia.newmedia.vo.UserVO

object AppPreference {
	private val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppNew.applicationContext())
	private val gson = Gson()
	/**
	 * A null value matches the String? branch, which stores null for the key. Types other than the
	 * five listed throw UnsupportedOperationException.
	 */
	private fun set(key: String, value: Any?) {
		when (value) {
			is String? -> preference.edit().putString(key, value).apply()
			is Int -> preference.edit().putInt(key, value).apply()
			is Boolean -> preference.edit().putBoolean(key, value).apply()
			is Float -> preference.edit().putFloat(key, value).apply()
			is Long -> preference.edit().putLong(key, value).apply()
			else -> throw UnsupportedOperationException("Not yet implemented")
		}
	}

	/**
	 * T is reified so its class selects the typed getter. A missing number key falls back to
	 * defValue or -1, and a missing Boolean falls back to false.
	 */
	private inline fun <reified T> get(key: String, defValue: T? = null): T? {
		return when (T::class) {
			String::class -> preference.getString(key, defValue as? String) as T?
			Int::class -> preference.getInt(key, (defValue as? Int) ?: -1) as T?
			Boolean::class -> preference.getBoolean(key, (defValue as? Boolean) ?: false) as T?
			Float::class -> preference.getFloat(key, (defValue as? Float) ?: -1F) as T?
			Long::class -> preference.getLong(key, (defValue as? Long) ?: -1L) as T?
			else -> throw UnsupportedOperationException("Not yet implemented")
		}
	}

	fun setSearchHistory(history: String) = set(SEARCH_HISTORY, history)
	fun setSettings(dto: SettingsDTO) = set(SETTINGS, gson.toJson(dto))
	/**
	 * A missing key passes null to Gson, which then returns null instead of throwing.
	 */
	fun getSettings(): SettingsDTO? {
		return gson.fromJson(get<String>(SETTINGS, null), SettingsDTO::class.java)
	}

	fun setUser(vo: UserVO) = set(USER, gson.toJson(vo))
	fun getUser(): UserVO? {
		return gson.fromJson(get<String>(USER, null), UserVO::class.java)
	}
	fun getSearchHistory(): String? = get<String>(SEARCH_HISTORY, null)

}
