/*
 * Coroutine body that loads offers for a PremiumViewModel and returns the result. It passes the
 * view model's config and source to its offersRepository. create binds a fresh instance to the
 * same view model, and invoke runs it at once with Unit as input.
 */
package app.premium;

import com.telriro.premium.base.PremiumViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.telriro.premium.base.PremiumViewModel$1", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class ViewModelInitCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final PremiumViewModel viewModel;

    public ViewModelInitCoroutine(PremiumViewModel premiumViewModel, Continuation<? super ViewModelInitCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = premiumViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ViewModelInitCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object) {
        // Each invoke builds a new instance through create, so no instance is run twice.
        return ((ViewModelInitCoroutine) (Object) create((Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // throwOnFailure rethrows when the value passed in is a failed result; invoke always
        // passes Unit.
        ResultKt.throwOnFailure(object);
        return this.viewModel.offersRepository.load(this.viewModel.getConfig(), this.viewModel.source);
    }
}
