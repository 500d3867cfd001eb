/*
 * Runnable that calls nk3.a with the stored parent ViewGroup and child View when run; the
 * constructor takes the child first, but nk3.a receives the parent first.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;

import yads.nk3;

public final class ViewGroupRunnable implements Runnable {
    public final ViewGroup parent;
    public final View child;

    public ViewGroupRunnable(View child, ViewGroup parent) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public final void run() {
        nk3.a(this.parent, this.child);
    }
}
