/*
 * Runs the cut on RxJava's computation pool and delivers the result on the given executor. The
 * same NineGridTask class serves as the map step and the error handler (mode 0) and as the success
 * handler (mode 1). The Disposable kept in result allows the work to be cancelled.
 */
package com.dradadex.xk.utils;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Cuts a picture into nine cells off the main thread; NineGridTask does the cutting and the
 * delivery to windowHelper.
 */
public final class NineGridModel {
    public NineGridCallback windowHelper;
    public Bitmap bitmap;
    public Disposable result;

    @SuppressWarnings("unchecked")
    public void split(Bitmap bitmap, Executor mainExecutor) {
        this.bitmap = bitmap;
        result = Observable.just(bitmap).map(new NineGridTask(this, 0))
                .subscribeOn(Schedulers.computation()).observeOn(Schedulers.from(mainExecutor))
                .subscribe(new NineGridTask(this, 1), new NineGridTask(this, 0));
    }
}
