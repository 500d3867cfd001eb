/*
 * Performs one of seven actions by kind. These are: cancel a future, refresh a surface use case,
 * process a mediation request, hide a player control, request a layout, persist a marked user id,
 * or dispatch a queue entry. Each branch casts unchecked, so the target must match its kind.
 */
package androidx.camera.core.impl;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import core.SurfaceUseCase;

// Runs one of several small tasks, chosen by kind, on the stored object.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((util.concurrent.ListenableFuture) this.target).cancel(true);
                return;
            case 1:
                SurfaceUseCase useCase = (SurfaceUseCase) this.target;
                // The pending request is cleared even when detached; only the refresh needs an
                // attachment.
                useCase.pendingRequest = null;
                if (useCase.getAttached() != null) {
                    useCase.apply(useCase.getCurrent(), useCase.settings);
                    useCase.notifyUpdated();
                    return;
                }
                return;
            case 2:
                com.applovin.impl.mediation.MediationRequest.process((com.applovin.impl.mediation.MediationRequest) this.target);
                return;
            case 3:
                ((PlayerControlView) this.target).hide();
                return;
            case 4:
                ((ViewPagerFixedSizeLayout) this.target).requestLayout();
                return;
            case 5:
                metadata.UserIdRecord record = (metadata.UserIdRecord) this.target;
                boolean changed;
                String reference;
                synchronized (record.userId) {
                    changed = false;
                    // The mark flags an id not yet stored. Checking and clearing it in one
                    // synchronized block stops two concurrent runs from both seeing it set, so
                    // each marking gives at most one write.
                    if (record.userId.isMarked()) {
                        changed = true;
                        reference = record.userId.getReference();
                        record.userId.set(reference, false);
                    } else {
                        reference = null;
                    }
                }
                if (changed) {
                    // The write happens after the lock is released, using the reference copied
                    // inside it.
                    record.store.writeUserId(record.sessionId, reference);
                    return;
                }
                return;
            default:
                scheduling.TaskQueue.Entry.dispatch((scheduling.TaskQueue.Entry) this.target);
                return;
        }
    }
}
