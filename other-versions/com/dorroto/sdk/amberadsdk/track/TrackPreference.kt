/*
 * Keeps click and impression counters in one private SharedPreferences file. Each getter both
 * increments and returns: lifetime counters are stored longs, while daily counters are strings of
 * the form millis,count that restart at 1 when Utils.isSameDay says the stored time falls on
 * another day. Writes go through apply, so they persist asynchronously, and every call counts as
 * an event even if the caller only meant to read.
 */
package com.dorroto.sdk.amberadsdk.track

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.dorroto.sdk.amberadsdk.utils.Utils

/**
 * Description: 广告点击，曝光相关的信息埋点记录到SharePreference
 */
class TrackPreference private constructor() {
    companion object {
        /**
         * All four counters share this file and are told apart only by their keys.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("preference_lib_ad_track", Context.MODE_PRIVATE)
        }

        /**
         * 每天的点击次数
         */
        fun getDailyClickCount(context: Context): Long {
            val prefname = "ad_click_count_current_day"
            val sharedPreferences = getPreferences(context)
            val clickString = sharedPreferences.getString(prefname, "")
            // With no stored value yet, the record is seeded with the current time and a count of
            // 1.
            if (TextUtils.isEmpty(clickString)) {
                sharedPreferences.edit()
                        .putString(prefname, System.currentTimeMillis().toString() + "," + 1)
                        .apply()
                return 1
            } else {
                // Index 0 is the time of the last update and index 1 the count, split on the comma
                // written below.
                val count = clickString!!.split(",")
                val time = java.lang.Long.parseLong(count[0])
                val currentTime = System.currentTimeMillis()
                // The timestamp is rewritten on every call, so the day check compares against the
                // last event. Example: a stored 4 from earlier today becomes 5; a value from
                // yesterday is replaced by now,1 and 1 is returned.
                return if (Utils.isSameDay(time, currentTime)) {
                    val finalCount = java.lang.Long.parseLong(count[1]) + 1
                    sharedPreferences.edit().putString(prefname, "$currentTime,$finalCount").apply()
                    finalCount
                } else {
                    sharedPreferences.edit().putString(prefname, "$currentTime,1").apply()
                    1
                }
            }
        }

        /**
         * 点击总数
         */
        fun getLifeClickCount(context: Context): Long {
            val prefname = "ad_click_count_4_in_life"
            val sharedPreferences = getPreferences(context)
            // A missing key reads as 0, so the first call returns 1 and each later call adds one.
            val count = sharedPreferences.getLong(prefname, 0) + 1
            sharedPreferences.edit().putLong(prefname, count).apply()
            return count
        }

        /**
         * 每天的曝光次数
         */
        fun getDailyImpressionCount(context: Context): Long {
            val prefname = "ad_impression_count_current_day"
            val sharedPreferences = getPreferences(context)
            val impressionString = sharedPreferences.getString(prefname, "")
            // Same scheme as getDailyClickCount under its own key, so the click and impression
            // days reset independently.
            if (TextUtils.isEmpty(impressionString)) {
                sharedPreferences.edit().putString(prefname, System.currentTimeMillis().toString() + "," + 1).apply()
                return 1
            } else {
                val count = impressionString!!.split(",")
                val time = java.lang.Long.parseLong(count[0])
                val currentTime = System.currentTimeMillis()
                return if (Utils.isSameDay(time, currentTime)) {
                    val finalCount = java.lang.Long.parseLong(count[1]) + 1
                    sharedPreferences.edit().putString(prefname, "$currentTime,$finalCount").apply()
                    finalCount
                } else {
                    sharedPreferences.edit().putString(prefname, "$currentTime,1").apply()
                    1
                }
            }
        }

        /**
         * 曝光总数
         */
        fun getLifeImpressionCount(context: Context): Long {
            val prefname = "ad_impression_count_4_in_life"
            val sharedPreferences = getPreferences(context)
            // Kept apart from the click total, so impressions and clicks are counted separately.
            val count = sharedPreferences.getLong(prefname, 0) + 1
            sharedPreferences.edit().putLong(prefname, count).apply()
            return count
        }
    }
}
