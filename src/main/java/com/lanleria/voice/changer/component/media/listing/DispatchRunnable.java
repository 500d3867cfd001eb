package com.lanleria.voice.changer.component.media.listing;

import android.webkit.WebView;

import com.vungle.ads.internal.ui.f_2;

import java.util.List;
import java.util.concurrent.Callable;

import md.l_2$a;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * kind fixes the expected types of first and second; a mismatch throws ClassCastException when
 * run() is called.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The argument order is the reverse of the fields: first is the id list and second is
            // the presenter.
            case 0: {
                List list = (List)this.first;
                MediaListPresenter.Companion.deleteRecordsTask((MediaListPresenter)this.second, list);
                return;
            }
            case 1: {
                f_2.f((f_2)this.first, (WebView)this.second);
                return;
            }
        }
        // Any other kind calls the Callable and sets its result on the future. An Exception is set
        // on the future instead, so it never leaves run().
        Callable task = (Callable)this.first;
        ResolvableFuture<Object> future = ((l_2$a)this.second).this$0;
        try {
            future.set(task.call());
        }
        catch (Exception exception) {
            future.setException(exception);
        }
    }
}
