/*
 * Combines seven WorkManager constraint controllers into one tracker: two for battery, one for
 * storage and four for network state. replace hands the current WorkSpecs to every controller.
 * Each controller then calls onConstraintMet or onConstraintNotMet as its condition changes.
 * onConstraintMet checks each id against all controllers before telling the
 * WorkConstraintsCallback, while onConstraintNotMet forwards at once. Every public method holds
 * one shared lock, so queries and updates run one at a time.
 */
package solmetor;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;

import java.util.List;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    /**
     * Prefixed through WorkManager's Logger.tagWithPrefix, so it matches WorkManager's other log
     * tags.
     */
    public static final String TAG = WorkLog.tag("WorkConstraintsTracker");
    /**
     * May be null, in which case updates are checked but not reported.
     */
    public final WorkConstraintsCallback listener;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback listener) {
        // The controllers get the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new ConstraintController<?>[]{new BatteryChargingController(appContext, taskExecutor), new BatteryNotLowController(appContext, taskExecutor), new StorageNotLowController(appContext, taskExecutor), new NetworkConnectedController(appContext, taskExecutor), new NetworkUnmeteredController(appContext, taskExecutor), new NetworkNotRoamingController(appContext, taskExecutor), new NetworkMeteredController(appContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns true only when no controller reports the id as constrained. The first controller
     * that does is logged and makes the result false, so the later controllers are not asked.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController<?> controller : this.controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    WorkLog.get().debug(TAG, "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replace(Iterable<WorkSpec> workSpecIds) {
        synchronized (this.lock) {
            // Callbacks are detached before any controller gets the new specs and reattached only
            // after all have them. An update raised while the set is changing therefore never
            // reaches onConstraintMet, where it could be checked against controllers still holding
            // the old set.
            ConstraintController<?>[] watchers = this.controllers;
            for (ConstraintController<?> watcher : watchers) {
                watcher.setCallback(null);
            }
            for (ConstraintController<?> watcher : watchers) {
                watcher.replace(workSpecIds);
            }
            for (ConstraintController<?> watcher : watchers) {
                watcher.setCallback(this);
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController<?> watcher : this.controllers) {
                watcher.reset();
            }
        }
    }

    /**
     * Ids whose constraints are now met: passed on only if none of the watchers still blocks them.
     */
    @Override
    public final void onConstraintMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            // Collects ids for which isConstrained returns true, meaning no controller blocks
            // them. For example, ids a and b, with storage still blocking b, give the list [a].
            List<String> unconstrained = new java.util.ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // isConstrained takes the same lock again; Java monitors are reentrant, so this
                // does not deadlock.
                if (isConstrained(workSpecId)) {
                    Logger.get().debug(TAG, "Constraints met for " + workSpecId);
                    unconstrained.add(workSpecId);
                }
            }
            if (this.listener != null) {
                // The list is sent even when it is empty.
                this.listener.onAllConstraintsMet(unconstrained);
            }
        }
    }

    @Override
    public final void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            if (this.listener != null) {
                // One unmet constraint is enough to block an id, so these ids are forwarded
                // without checking the other controllers.
                this.listener.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /** Forwards to WorkManager's Logger. */
    private static final class WorkLog {
        static String tag(String name) {
            return Logger.tagWithPrefix(name);
        }

        static Logger get() {
            return Logger.get();
        }
    }
}
