/*
 * Builds and queries a country table read from the asset code.json. initCountryList turns each
 * JSON entry into a "flag|name|code" string keyed by the hash of its lowercased locale.
 * getCountryName looks a region code up in the list returned by CoverUtils.getMCountryList and
 * reduces the hit to its localized name, falling back to "Unknown". getRegionFlag resolves a flag
 * drawable by name alone.
 */
package com.code.batlite.utils

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import com.code.batlite.R
import com.code.library.utils.LogUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class CountryUtils {
    companion object {
        const val TAG = "CountryUtils"

        /**
         * Each entry needs "locale", "code" and the localized name field. An IOException or
         * JSONException stops parsing, and the list keeps the entries added before it; it is empty
         * if the asset cannot be opened. Entries with the same lowercased locale replace one
         * another.
         */
        fun initCountryList(ctx: Context): SparseArray<String> {
            val countryList = SparseArray<String>()
            try {
                val isr = InputStreamReader(ctx.resources.assets.open("code.json"))
                val reader = BufferedReader(isr)
                var line: String?
                val result = StringBuilder()
                while (reader.readLine().also { line = it } != null) {
                    result.append(line)
                }
                reader.close()
                val jSONarray = JSONArray(result.toString())
                val length = jSONarray.length()
                for (i in 0 until length) {
                    val jSONobject = jSONarray.getJSONObject(i)
                    val locale = jSONobject.getString("locale").lowercase(Locale.getDefault())
                    // Stays 0 when locale is empty or when no drawable named flag_<locale> exists.
                    var flag = 0
                    if (locale.isNotEmpty()) {
                        flag = ctx.resources
                            .getIdentifier("flag_$locale", "drawable", ctx.packageName)
                    }
                    // Picks the localized name field: "zh" for CN/ZH, "tw" for TW/HK, "ar" for the
                    // Arabic language, otherwise "en"; a JSONException is raised if the entry lacks
                    // that field.
                    val region = jSONobject.getString(getLocaleKey(ctx))
                    val country_code = jSONobject.getString("code")
                    LogUtil.d(TAG, "initCountryList::countryCode is: $country_code")
                    // Entry format: flag resource id|localized name|country code
                    countryList.put(locale.hashCode(), "$flag|$region|$country_code")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return countryList
        }

        /**
         * Country checks come first, so a device set to Arabic in a CN, ZH, TW or HK region still
         * gets "zh" or "tw".
         */
        private fun getLocaleKey(ctx: Context?): String {
            var country = ctx!!.resources.configuration.locale.country
            return if ("CN".equals(country, ignoreCase = true) || "ZH".equals(country, ignoreCase = true)) {
                "zh"
            } else if ("TW".equals(country, ignoreCase = true) || "HK".equals(country, ignoreCase = true)) {
                "tw"
            } else if ("ar".equals(ctx.resources.configuration.locale.language, ignoreCase = true)){
                "ar"
            } else {
                "en"
            }
        }

        private fun getSimpleName(context: Context?, countrycode: String?): String {
            LogUtil.d(TAG, "getSimpleName::countrycode is: $countrycode")
            if (TextUtils.isEmpty(countrycode)) {
                return "Unknown"
            }
            val list = countrycode?.split("|")
            // Rejects anything not split into exactly three parts, such as a localized name
            // containing "|". It also rejects the "-1|*|*" placeholder from getRegionName.
            if (null == list || list.size != 3 || list[0] == "-1") {
                return "Unknown"
            }
            return list[1]
        }

        private fun getRegionName(countryList: SparseArray<String>, country_code: String): String? {
            LogUtil.d(TAG, "getRegionName::country_code is: $country_code")
            // Must hash the same lowercased form that initCountryList used as its key; for
            // example, "US" and "us" both reach the entry stored under "us".
            val key = country_code.lowercase(Locale.getDefault()).hashCode()
            return if (countryList.indexOfKey(key) >= 0) {
                countryList[key]
            } else {
                "-1|*|*"
            }
        }

        fun getRegionFlag(ctx: Context, country_code: String?): Int {
            if (!TextUtils.isEmpty(country_code)) {
                // Only the drawable name is checked, not the country table; an unmatched name
                // returns 0 and falls back to flag_unknow.
                val identifier = ctx.resources.getIdentifier("flag_" +
                        country_code?.lowercase(Locale.getDefault()), "drawable", ctx.packageName)
                LogUtil.d(TAG, "getRegionFlag::country_code is: $country_code and identifier is: $identifier")
                return if (identifier == 0) {
                    R.mipmap.flag_unknow
                } else identifier
            }
            return R.mipmap.flag_unknow
        }

        fun getCountryName(context: Context, regionCode: String): String {
            val mCountryList = CoverUtils.getMCountryList()
            return getSimpleName(context, getRegionName(mCountryList, regionCode))
        }
    }
}
