/*
 * Singleton lifecycle callback that records each activity's latest state in an insertion-ordered
 * map, keeps a weak reference to a current activity, and counts created and resumed activities. It
 * only sees events after being registered with an Application. The map holds strong references to
 * activities until onActivityDestroyed removes their entries.
 */
package com.dorroto.sdk.amberadsdk.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object ActivityLifeAware : Application.ActivityLifecycleCallbacks {
    /**
     * 各 activity 的生命周期状态
     */
    private val activityMap: MutableMap<Activity, Int> = LinkedHashMap()

    /**
     * 当前的activity
     */
    private var currentActivity: WeakReference<Activity>? = null

    /**
     * 创建的数量
     */
    private var createdCount: Int = 0

    /**
     * 恢复的数量
     */
    private var resumedCount: Int = 0

    /**
     * 当创建的时候
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityMap[activity] = ActivityLifeState.getCreatedState()
        // Each newly created activity replaces the current one. Nothing resets currentActivity to
        // null, so the null checks in started and resumed only matter before the first create.
        currentActivity = WeakReference(activity)
        createdCount++
    }

    /**
     * 当销毁的时候
     */
    override fun onActivityDestroyed(activity: Activity) {
        activityMap.remove(activity)
        // The count covers activities created and not yet destroyed; e.g. two created and one
        // destroyed leaves 1.
        createdCount--
    }

    /**
     * 当暂停的时候
     */
    override fun onActivityPaused(activity: Activity) {
        activityMap[activity] = ActivityLifeState.getPausedState()
        // resumedCount rises on resume and falls on pause, so one activity resumed then paused
        // leaves 0.
        resumedCount--
    }

    /**
     * 当恢复的时候
     */
    override fun onActivityResumed(activity: Activity) {
        activityMap[activity] = ActivityLifeState.getResumedState()
        if (currentActivity == null) {
            currentActivity = WeakReference(activity)
        }
        resumedCount++
    }

    /**
     * activity 保存实例对象
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * 当启动的时候
     */
    override fun onActivityStarted(activity: Activity) {
        activityMap[activity] = ActivityLifeState.getStartedState()
        if (currentActivity == null) {
            currentActivity = WeakReference(activity)
        }
    }

    /**
     * 当停止的时候
     */
    override fun onActivityStopped(activity: Activity) {
        // Stopping changes only the stored state; neither counter moves.
        activityMap[activity] = ActivityLifeState.getStoppedState()
    }

    /**
     * A source-only annotation used here as a holder for the states 1 to 5 (created, started,
     * resumed, paused, stopped), each offset from baseState 0.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ActivityLifeState {
        companion object {
            private val baseState = 0

            private val stateCreated = baseState + 1

            private val stateStarted = baseState + 2

            private val stateResumed = baseState + 3

            private val statePaused = baseState + 4

            private val stateStopped = baseState + 5

            /**
             * 获取创建的状态
             */
            fun getCreatedState(): Int {
                return stateCreated
            }

            fun getPausedState(): Int {
                return statePaused
            }

            fun getResumedState(): Int {
                return stateResumed
            }

            fun getStartedState(): Int {
                return stateStarted
            }

            fun getStoppedState(): Int {
                return stateStopped
            }
        }
    }
}
