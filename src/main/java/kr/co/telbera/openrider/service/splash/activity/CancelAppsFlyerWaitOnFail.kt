/*
 * Cancels the given wait job and suspends until it has fully completed.
 */
package kr.co.telbera.openrider.service.splash.activity

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal suspend fun cancelAppsFlyerWaitOnFail(waitAppsFlyerJob: Job) {
    waitAppsFlyerJob.cancelAndJoin()
}
