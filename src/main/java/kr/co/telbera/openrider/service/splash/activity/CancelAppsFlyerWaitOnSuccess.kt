/*
 * Cancels the passed wait job and suspends the caller until it completes.
 */
package kr.co.telbera.openrider.service.splash.activity

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal suspend fun cancelAppsFlyerWaitOnSuccess(waitAppsFlyerJob: Job) {
    waitAppsFlyerJob.cancelAndJoin()
}
