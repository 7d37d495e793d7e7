package app.tasks

import activity.BackCallback
import activity.BackDispatcher

import android.app.job.JobParameters
import android.graphics.Typeface

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import components.ComponentRegistry
import components.OptionalProvider
import components.ProviderSet

import concurrent.ExecutorTasks
import concurrent.QueuedExecutor
import concurrent.TaskCompletion

import fonts.TypefaceCallback

import inject.Provider

import java.util.concurrent.Callable

import support.TaskExecutor

import work.SerialTaskQueue

/**
 * kind selects which call run() makes. target and argument are cast to the types that branch
 * expects, so a mismatched pair fails with ClassCastException only when run, not when constructed.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        // Any kind outside 0..7 takes the serial-queue branch.
        when (kind) {
            0 -> JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            1 -> TypefaceCallback.deliver(target as TypefaceCallback, argument as Typeface)
            2 -> BackDispatcher.`_access$addObserverForBackInvoker`(target as BackDispatcher, argument as BackCallback)
            3 -> TaskExecutor.runTask(target as TaskExecutor, argument as Runnable)
            4 -> ComponentRegistry.addProvider(target as ProviderSet, argument as Provider)
            5 -> ComponentRegistry.setProvider(target as OptionalProvider, argument as Provider)
            6 -> QueuedExecutor.runQueued(target as QueuedExecutor, argument as Runnable)
            7 -> ExecutorTasks.complete(target as Callable<*>, argument as TaskCompletion)
            else -> {
                val runnable = target as Runnable
                val queue = argument as SerialTaskQueue
                try {
                    runnable.run()
                } finally {
                    // The next task is scheduled even when the runnable throws, so one failure
                    // does not stall the queue. The exception still propagates.
                    queue.scheduleNext()
                }
            }
        }
    }
}
