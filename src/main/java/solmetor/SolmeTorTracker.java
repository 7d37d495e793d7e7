package solmetor;

import logging.WorkLog;

import controllers.ConstraintWatcher;
import controllers.MeteredWatcher;
import controllers.RoamingWatcher;
import controllers.SimpleWatcher;

import executor.WorkExecutor;

import trackers.BatteryLevelTracker;
import trackers.ChargingStateTracker;
import trackers.NetworkStateTracker;
import trackers.StorageStateTracker;
import trackers.TrackerSet;

import android.content.Context;

import java.util.Collection;

public final class SolmeTorTracker {
    public static final String TAG = WorkLog.tag("SolmeTorTracker");
    public final ConstraintsListener listener;
    public final ConstraintWatcher[] controllers;
    /**
     * Guards the watcher state that isConstrained, replace and reset all read or change.
     */
    public final Object lock;

    public SolmeTorTracker(Context context, WorkExecutor taskExecutor, ConstraintsListener listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // Seven watchers in a fixed order. The network tracker backs four of them, and the
        // SimpleWatcher ones differ only by their integer argument.
        this.controllers = new ConstraintWatcher[]{new SimpleWatcher((ChargingStateTracker) TrackerSet.getInstance(appContext, taskExecutor).chargingTracker, 0), new SimpleWatcher((BatteryLevelTracker) TrackerSet.getInstance(appContext, taskExecutor).batteryTracker, 1), new SimpleWatcher((StorageStateTracker) TrackerSet.getInstance(appContext, taskExecutor).storageTracker, 4), new SimpleWatcher((NetworkStateTracker) TrackerSet.getInstance(appContext, taskExecutor).networkTracker, 2), new SimpleWatcher((NetworkStateTracker) TrackerSet.getInstance(appContext, taskExecutor).networkTracker, 3), new RoamingWatcher((NetworkStateTracker) TrackerSet.getInstance(appContext, taskExecutor).networkTracker), new MeteredWatcher((NetworkStateTracker) TrackerSet.getInstance(appContext, taskExecutor).networkTracker)};
        this.lock = new Object();
    }

    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintWatcher controller : this.controllers) {
                Object value = controller.currentValue;
                // A watcher blocks an id only if it has a current value, that value constrains,
                // and it tracks the id. A null value never blocks.
                if (value != null && controller.isConstrained(value) && controller.workSpecIds.contains(workSpecId)) {
                    WorkLog.get().debug(TAG, "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    // Returns false as soon as one watcher constrains the id, so later watchers
                    // are not checked.
                    return false;
                }
            }
            // True when no watcher matches, which includes an id that no watcher tracks.
            return true;
        }
    }

    public final void replace(Collection<String> workSpecIds) {
        synchronized (this.lock) {
            // Three passes in order: detach callbacks, swap the tracked ids, then reattach.
            // Updates then reach this tracker only after every watcher holds its new ids.
            ConstraintWatcher[] watchers = this.controllers;
            for (ConstraintWatcher watcher : watchers) {
                if (watcher.callback != null) {
                    watcher.callback = null;
                    watcher.updateCallback(null, watcher.currentValue);
                }
            }
            for (ConstraintWatcher watcher : watchers) {
                watcher.replace(workSpecIds);
            }
            for (ConstraintWatcher watcher : watchers) {
                if (watcher.callback != this) {
                    watcher.callback = this;
                    // Passing currentValue lets each watcher report its present state as soon as
                    // it is reattached.
                    watcher.updateCallback(this, watcher.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintWatcher watcher : this.controllers) {
                // Only watchers that track ids are cleared and detached from their tracker; empty
                // ones are left as they are.
                if (!watcher.workSpecIds.isEmpty()) {
                    watcher.workSpecIds.clear();
                    watcher.tracker.removeListener(watcher);
                }
            }
        }
    }
}
