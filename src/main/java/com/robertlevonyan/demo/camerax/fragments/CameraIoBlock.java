package com.robertlevonyan.demo.camerax.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block VideoFragment starts on the IO dispatcher with the camera. It holds nothing of the fragment,
 * so it has nothing to do here (the sample loaded the gallery button's thumbnail there).
 */
public final class CameraIoBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CameraIoBlock(int arity, Continuation<?> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
