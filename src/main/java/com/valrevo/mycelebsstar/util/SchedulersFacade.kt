/*
 * One place to get RxJava's I/O scheduler for blocking work.
 */
package com.valrevo.mycelebsstar.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object SchedulersFacade {
    val IO: Scheduler = Schedulers.io()
}
