/*
 * Tracks the app's activity stack and a coarse UI state by handling activity lifecycle callbacks,
 * after start() has registered this object with ActivityLifecycleRegistry. Created activities are
 * recorded through weak references and removed again when destroyed. Resume and pause update the
 * page names, and every callback may move the state between SETTLED, TRANSITING and BACKGROUND.
 * Each real state change is logged and then handed to the registered listeners on the main
 * dispatcher.
 */
package com.dalveren.hamster.base.pagestack

import android.app.Activity
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleMonitor
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry
import com.dalveren.hamster.base.apm.api.page.PageInfo
import com.dalveren.hamster.base.apm.api.page.PageInfoProvider
import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.log.HamsterLog
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UIStackMonitor : ActivityLifecycleMonitor() {

  /**
   * 最近一次 onPause 的页面名称.
   */
  var currentPage = ""
    /**
     * Set on every pause and never cleared, so it keeps the last paused page even after the app
     * goes to the background.
     */
    private set

  /**
   * 已 onResume 的页面, 某一时刻此字符串为非空时表明整个页面栈处于 Settled 状态恢复前台的页面.
   */
  var resumedPage = ""
    /**
     * Cleared on pause and set on resume, so empty means no activity has resumed since the last
     * pause; e.g. A paused, then B resumed, then A stopped leaves "B" here and the stack stays out
     * of BACKGROUND.
     */
    private set

  private val activityStack = mutableListOf<ActivityLifeCycleData>()
  /**
   * compareAndSet lets only the first start() call register the callbacks, even if start() is
   * called from several threads.
   */
  private val started = AtomicBoolean(false)

  private val stateListeners = CopyOnWriteArrayList<StateChangeListener>()
  /**
   * Starts as SETTLED and is changed only by toState.
   */
  private var state = UIStackState.SETTLED

  val stackSize get() = activityStack.size
  val stackDescription: String
    get() = buildString {
      // Walks from the newest record to the oldest, putting a newline before each name; a stack of
      // [Main, Detail] gives "\nDetail\nMain".
      for (i in activityStack.lastIndex downTo 0) {
        activityStack[i].run {
          append('\n')
          append(name)
        }
      }
    }

  fun start() {
    if (started.compareAndSet(false, true)) {
      registerCallbacks()
    }
  }

  private fun registerCallbacks() {
    if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.value) {
      HamsterLog.INSTANCE.getLogger().debug("UIStackMonitor", "UIStackMonitor.start() is called")
    }
    ActivityLifecycleRegistry.register(this@UIStackMonitor)
  }

  override fun onActivityCreated(activity: Activity) {
    activityStack.add(createRecord(activity))
    // The first activity created does not count as a transition; from the second one on, the stack
    // is moving between pages.
    if (stackSize > 1) {
      toState(UIStackState.TRANSITING)
    }
  }

  override fun onActivityStarted(activity: Activity) {
    toState(UIStackState.TRANSITING)
  }

  override fun onActivityResumed(activity: Activity) {
    resumedPage = getPageName(activity)
    toState(UIStackState.SETTLED)
  }

  override fun onActivityPaused(activity: Activity) {
    currentPage = getPageName(activity)
    resumedPage = ""
    toState(UIStackState.TRANSITING)
  }

  override fun onActivityStopped(activity: Activity) {
    // Only a stop with no resumed page counts as going to the background; a stop that follows
    // another activity's resume keeps the current state.
    if (resumedPage.isEmpty()) {
      toState(UIStackState.BACKGROUND)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    // Records are matched by what their weak reference returns, so a record whose reference is
    // already cleared is not found here and nothing is removed.
    findRecord(activity)?.let {
      activityStack.remove(it)
    }
  }

  private fun getPageName(activity: Activity): String {
    return if (activity is PageInfoProvider) {
      activity.pageInfo().name
    } else {
      activity.javaClass.simpleName
    }
  }

  private fun createRecord(activity: Activity): ActivityLifeCycleData {
    val pageName: String
    var isTransparent = false
    // Name and transparency come from pageInfo() when the activity provides it; otherwise the
    // simple class name is used and the page counts as opaque.
    if (activity is PageInfoProvider) {
      activity.pageInfo().run {
        pageName = name
        isTransparent = this.isTransparent
      }
    } else {
      pageName = activity.javaClass.simpleName
    }
    return ActivityLifeCycleData(WeakReference(activity), pageName, isTransparent)
  }

  private fun findRecord(activity: Activity): ActivityLifeCycleData? {
    return activityStack.find { it.activity.get() == activity }
  }

  private fun toState(targetState: UIStackState) {
    val originState = state
    // Repeated calls with the same state, e.g. two resumes in a row, return early, so listeners
    // only see real changes.
    if (originState == targetState) {
      return
    }
    state = targetState
    if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.value) {
      HamsterLog.INSTANCE.getLogger().debug("UIStackMonitor", "[onStateChange] $originState to $targetState")
    }

    // The state is already updated before this runs, and listeners run later on the main
    // dispatcher; CopyOnWriteArrayList lets them be iterated while the list changes.
    GlobalScope.launch(DispatcherHolder.main) {
      stateListeners.forEach { it.onStateChanged(originState, targetState) }
    }
  }

  data class ActivityLifeCycleData(
      val activity: WeakReference<Activity>,
      var name: String,
      val isTransparentActivity: Boolean
  )

  interface StateChangeListener {
    fun onStateChanged(originState: UIStackState, targetState: UIStackState)
  }

}
