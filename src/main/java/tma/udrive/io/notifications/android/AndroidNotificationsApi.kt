/*
 * Turns a blocking NotificationsApi, supplied by a subclass through getBlockingApi, into
 * asynchronous jobs that report their results through UiThreadExecutor. Each job's run starts the
 * matching blocking job with a callback. It then polls a lock-guarded status until a callback
 * replaces InProgress, and either returns the output or throws FailureException. The job's
 * getFailure unwraps that exception back into the typed failure. Beside the jobs, the class keeps
 * the latest pushed notification in LiveData, stores the messaging token in SharedPreferences, and
 * mirrors an in-memory badge count onto the launcher icon through ShortcutBadger.
 */
package tma.udrive.io.notifications.android

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ic.android.util.handler.executor.UiThreadExecutor
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.async.AsyncJobWithFailure
import ic.design.task.ext.TaskStatus
import ic.interfaces.executor.Executor
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData
import me.leolin.shortcutbadger.ShortcutBadger
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput
import tma.udrive.io.notifications.get.GetNotificationsFailure
import tma.udrive.io.notifications.get.GetNotificationsInput
import tma.udrive.io.notifications.get.GetNotificationsOutput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationFailure
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationInput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationOutput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenFailure
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenInput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenOutput
import tma.udrive.model.notifications.UdriveNotification

/**
 * Abstract only because getBlockingApi is abstract. Every job below delegates to the blocking job
 * of the same name on whatever that method returns at the moment run executes.
 */
abstract class AndroidNotificationsApi: NotificationsApi {

  // Blocking API whose jobs are awaited on a background thread and reported on the UI thread
  protected abstract fun getBlockingApi(): NotificationsApi

  /**
   * Holds the last value passed to setBadgeCount, kept only in memory. It starts at 0, so after
   * the process restarts decrementBadgeCount counts down from 0 rather than from the number shown
   * on the icon.
   */
  private var internalBadgeCounter = 0

  /**
   * Asynchronous wrapper for notification details. The four jobs after it repeat the same
   * structure with their own input, output and failure types.
   */
  override val getNotificationDetailsJob
      : JobWithFailure<
      GetNotificationDetailsInput,
      GetNotificationDetailsOutput,
      GetNotificationDetailsFailure
      > = object : AsyncJobWithFailure<
      GetNotificationDetailsInput,
      GetNotificationDetailsOutput,
      GetNotificationDetailsFailure
      >() {

    // Only a FailureException is turned into a typed failure, and the cast assumes its payload
    // came from run below with this job's failure type. Any other throwable is rethrown, so
    // unexpected errors propagate instead of being reported through onFailure.
    override fun getFailure(thrown: Throwable): GetNotificationDetailsFailure {
      return when (thrown) {
        is FailureException -> thrown.failure as GetNotificationDetailsFailure
        else -> throw thrown
      }
    }

    override fun run(input: GetNotificationDetailsInput): GetNotificationDetailsOutput {
      // The blocking job is looked up on every run, so a subclass may return a different blocking
      // API between calls.
      val job = getBlockingApi().getNotificationDetailsJob
      // The lock guards taskStatus, which the callback writes, possibly from another thread, while
      // this thread keeps reading it in the polling loop.
      val lock = Lock()
      var taskStatus: TaskStatus<
          GetNotificationDetailsOutput,
          GetNotificationDetailsFailure
          > = TaskStatus.InProgress()
      // The callback may fire before start returns or later on another thread. Both cases work,
      // because completion is detected only by polling taskStatus afterwards.
      job.start(
        input,
        callback = object : JobCallbackWithFailure<
            GetNotificationDetailsOutput,
            GetNotificationDetailsFailure
            >() {
          override fun onSuccess(output: GetNotificationDetailsOutput) {
            lock.synchronized {
              taskStatus = TaskStatus.Success(output)
            }
          }

          override fun onFailure(failure: GetNotificationDetailsFailure) {
            lock.synchronized {
              taskStatus = TaskStatus.Failure(failure)
            }
          }

          // Left empty because completion is signalled by onSuccess or onFailure setting a
          // terminal status, not by onFinish.
          override fun onFinish() {}
        }
      )
      // Blocks this thread until one of the two callbacks has replaced InProgress. If the blocking
      // job never calls either of them, run does not return.
      sleepWhile { lock.synchronized { taskStatus is TaskStatus.InProgress } }
      // The status is copied into a val so the when branches can smart-cast it. A failure is
      // wrapped in FailureException so that getFailure above can unwrap it. The else branch can be
      // reached only if the loop exited while the status was still InProgress.
      return when (val finalTaskStatus: TaskStatus<
          GetNotificationDetailsOutput,
          GetNotificationDetailsFailure
          > = taskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
      }
    }
    // Results and failures of this job are delivered to the caller's callback on the UI thread.
    override fun getCallbackExecutor(input: GetNotificationDetailsInput): Executor {
      return UiThreadExecutor
    }
  }

  /**
   * Same wait-and-unwrap structure as getNotificationDetailsJob, applied to the notifications
   * list.
   */
  override val getNotificationsJob
      : JobWithFailure<
      GetNotificationsInput,
      GetNotificationsOutput,
      GetNotificationsFailure
      > = object : AsyncJobWithFailure<
      GetNotificationsInput,
      GetNotificationsOutput,
      GetNotificationsFailure
      >() {

    // The unchecked cast relies on run wrapping only GetNotificationsFailure values in
    // FailureException.
    override fun getFailure(thrown: Throwable): GetNotificationsFailure {
      return when (thrown) {
        is FailureException -> thrown.failure as GetNotificationsFailure
        else -> throw thrown
      }
    }

    override fun run(input: GetNotificationsInput): GetNotificationsOutput {
      // Fetched per run, so the current blocking implementation is used.
      val job = getBlockingApi().getNotificationsJob
      val lock = Lock()
      var taskStatus: TaskStatus<
          GetNotificationsOutput,
          GetNotificationsFailure
          > = TaskStatus.InProgress()
      job.start(
        input,
        callback = object : JobCallbackWithFailure<
            GetNotificationsOutput,
            GetNotificationsFailure
            >() {
          override fun onSuccess(output: GetNotificationsOutput) {
            lock.synchronized {
              taskStatus = TaskStatus.Success(output)
            }
          }

          override fun onFailure(failure: GetNotificationsFailure) {
            lock.synchronized {
              taskStatus = TaskStatus.Failure(failure)
            }
          }

          override fun onFinish() {}
        }
      )
      // Returns only after onSuccess or onFailure has stored a terminal status under the lock.
      sleepWhile { lock.synchronized { taskStatus is TaskStatus.InProgress } }
      return when (val finalTaskStatus: TaskStatus<
          GetNotificationsOutput,
          GetNotificationsFailure
          > = taskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
      }
    }
    // Callers receive the list on the UI thread.
    override fun getCallbackExecutor(input: GetNotificationsInput): Executor {
      return UiThreadExecutor
    }
  }


  /**
   * Same structure again, delegating to the blocking getLastUnreadNotificationJob.
   */
  override val getLastUnreadNotificationJob
      : JobWithFailure<
      GetLastUnreadNotificationInput,
      GetLastUnreadNotificationOutput,
      GetLastUnreadNotificationFailure
      > =
      object : AsyncJobWithFailure<
          GetLastUnreadNotificationInput,
          GetLastUnreadNotificationOutput,
          GetLastUnreadNotificationFailure
          >() {

        // Non-failure throwables escape unchanged; FailureException payloads are cast to this
        // job's failure type.
        override fun getFailure(thrown: Throwable): GetLastUnreadNotificationFailure {
          return when (thrown) {
            is FailureException -> thrown.failure as GetLastUnreadNotificationFailure
            else -> throw thrown
          }
        }

        override fun run(input: GetLastUnreadNotificationInput): GetLastUnreadNotificationOutput {
          val job = getBlockingApi().getLastUnreadNotificationJob
          val lock = Lock()
          var taskStatus: TaskStatus<
              GetLastUnreadNotificationOutput,
              GetLastUnreadNotificationFailure
              > = TaskStatus.InProgress()
          job.start(
            input,
            callback = object : JobCallbackWithFailure<
                GetLastUnreadNotificationOutput,
                GetLastUnreadNotificationFailure
                >() {
              override fun onSuccess(output: GetLastUnreadNotificationOutput) {
                lock.synchronized {
                  taskStatus = TaskStatus.Success(output)
                }
              }

              override fun onFailure(failure: GetLastUnreadNotificationFailure) {
                lock.synchronized {
                  taskStatus = TaskStatus.Failure(failure)
                }
              }

              override fun onFinish() {}
            }
          )
          // Polls under the same lock the callback writes with, so the status change is visible to
          // this thread.
          sleepWhile { lock.synchronized { taskStatus is TaskStatus.InProgress } }
          return when (val finalTaskStatus: TaskStatus<
              GetLastUnreadNotificationOutput,
              GetLastUnreadNotificationFailure
              > = taskStatus) {
            is TaskStatus.Success -> finalTaskStatus.output
            is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
            else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
          }
        }

        // Delivery to callers happens on the UI thread.
        override fun getCallbackExecutor(input: GetLastUnreadNotificationInput): Executor {
          return UiThreadExecutor
        }
      }

  /**
   * Wraps registration of a new messaging token with the same blocking-to-async bridge. This job
   * does not persist the token; setToken below does that separately.
   */
  override val newNotificationTokenJob
      : JobWithFailure<
      NewNotificationTokenInput,
      NewNotificationTokenOutput,
      NewNotificationTokenFailure
      > = object : AsyncJobWithFailure<
      NewNotificationTokenInput,
      NewNotificationTokenOutput,
      NewNotificationTokenFailure
      >() {

    // Maps a wrapped NewNotificationTokenFailure back to its type; anything else is rethrown.
    override fun getFailure(thrown: Throwable): NewNotificationTokenFailure {
      return when (thrown) {
        is FailureException -> thrown.failure as NewNotificationTokenFailure
        else -> throw thrown
      }
    }

    override fun run(input: NewNotificationTokenInput): NewNotificationTokenOutput {
      val job = getBlockingApi().newNotificationTokenJob
      val lock = Lock()
      var taskStatus: TaskStatus<
          NewNotificationTokenOutput,
          NewNotificationTokenFailure
          > = TaskStatus.InProgress()
      job.start(
        input,
        callback = object : JobCallbackWithFailure<
            NewNotificationTokenOutput,
            NewNotificationTokenFailure
            >() {
          override fun onSuccess(output: NewNotificationTokenOutput) {
            lock.synchronized {
              taskStatus = TaskStatus.Success(output)
            }
          }

          override fun onFailure(failure: NewNotificationTokenFailure) {
            lock.synchronized {
              taskStatus = TaskStatus.Failure(failure)
            }
          }

          override fun onFinish() {}
        }
      )
      // Waits for the blocking token job to report before deciding the result.
      sleepWhile { lock.synchronized { taskStatus is TaskStatus.InProgress } }
      return when (val finalTaskStatus: TaskStatus<
          NewNotificationTokenOutput,
          NewNotificationTokenFailure
          > = taskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
      }
    }

    // Callback delivery happens on the UI thread, like every other job here.
    override fun getCallbackExecutor(input: NewNotificationTokenInput): Executor {
      return UiThreadExecutor
    }
  }

  /**
   * Wraps unsubscribing a token, using the same structure. It leaves the token stored in
   * SharedPreferences untouched.
   */
  override val unsubscribeNotificationTokenJob
      : JobWithFailure<
      UnsubscribeNotificationTokenInput,
      UnsubscribeNotificationTokenOutput,
      UnsubscribeNotificationTokenFailure
      > = object : AsyncJobWithFailure<
      UnsubscribeNotificationTokenInput,
      UnsubscribeNotificationTokenOutput,
      UnsubscribeNotificationTokenFailure
      >() {

    // Recovers the typed failure that run wrapped; other throwables propagate.
    override fun getFailure(thrown: Throwable): UnsubscribeNotificationTokenFailure {
      return when (thrown) {
        is FailureException -> thrown.failure as UnsubscribeNotificationTokenFailure
        else -> throw thrown
      }
    }

    override fun run(input: UnsubscribeNotificationTokenInput): UnsubscribeNotificationTokenOutput {
      val job = getBlockingApi().unsubscribeNotificationTokenJob
      val lock = Lock()
      var taskStatus: TaskStatus<
          UnsubscribeNotificationTokenOutput,
          UnsubscribeNotificationTokenFailure
          > = TaskStatus.InProgress()
      job.start(
        input,
        callback = object : JobCallbackWithFailure<
            UnsubscribeNotificationTokenOutput,
            UnsubscribeNotificationTokenFailure
            >() {
          override fun onSuccess(output: UnsubscribeNotificationTokenOutput) {
            lock.synchronized {
              taskStatus = TaskStatus.Success(output)
            }
          }

          override fun onFailure(failure: UnsubscribeNotificationTokenFailure) {
            lock.synchronized {
              taskStatus = TaskStatus.Failure(failure)
            }
          }

          override fun onFinish() {}
        }
      )
      // Same polling wait as the other jobs; exits once either callback has fired.
      sleepWhile { lock.synchronized { taskStatus is TaskStatus.InProgress } }
      return when (val finalTaskStatus: TaskStatus<
          UnsubscribeNotificationTokenOutput,
          UnsubscribeNotificationTokenFailure
          > = taskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
      }
    }

    // Results are posted on the UI thread.
    override fun getCallbackExecutor(input: UnsubscribeNotificationTokenInput): Executor {
      return UiThreadExecutor
    }
  }

  /**
   * Holds the most recent notification passed to onNotificationReceived; observers read it through
   * lastReceivedNotificationSubject.
   */
  private val liveNotificationCache = MutableLiveData<UdriveNotification>()
  /**
   * The same string serves both as the SharedPreferences file name and as the key inside it.
   */
  private val udriveMessagingToken = "UDRIVE_MESSAGING_TOKEN"

  /**
   * Exposed as read-only LiveData, so only onNotificationReceived can change the value.
   */
  fun lastReceivedNotificationSubject() : LiveData<UdriveNotification> = liveNotificationCache

  /**
   * postValue can be called from any thread. When several values are posted before the main thread
   * runs, observers see only the last one. A null argument is stored as null.
   */
  fun onNotificationReceived(udriveNotification: UdriveNotification?) {
    liveNotificationCache.postValue(udriveNotification)
  }

  /**
   * apply updates the in-memory preferences at once and writes to disk in the background. A
   * getToken call right after it in the same process therefore sees the new token.
   */
  fun setToken(token: String, context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(udriveMessagingToken, Context.MODE_PRIVATE)
    sharedPreferences.edit().putString(udriveMessagingToken, token).apply()
  }

  /**
   * Returns null when setToken has never been called for this preferences file.
   */
  fun getToken(context: Context): String? {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(udriveMessagingToken, Context.MODE_PRIVATE)
    return sharedPreferences.getString(udriveMessagingToken, null)
  }

  /**
   * The counter is stored even when zero or negative. For example, a count of 3 shows 3 on the
   * icon, while 0 or -1 removes the badge instead of showing a number.
   */
  fun setBadgeCount(count: Int, context: Context) {
    internalBadgeCounter = count
    if (count > 0) {
      ShortcutBadger.applyCount(context, count)
    } else {
      ShortcutBadger.removeCount(context)
    }
  }

  /**
   * Derived from the in-memory counter rather than the icon. If the counter is 2, the badge
   * becomes 1; if it is 1, the badge is removed. Starting from 0, the counter becomes -1 and the
   * badge stays removed, and a later decrement moves it further below zero.
   */
  fun decrementBadgeCount(context: Context) {
    setBadgeCount(internalBadgeCounter - 1, context)
  }

}
