/*
 * Callback whose kind picks one of three actions on target: kind 0 shows the privacy policy for a
 * PremiumActivity, kind 1 returns the result of m() on its target, and any other kind clears field
 * E on the target node and then calls P, N and a on it. A target that does not match its kind
 * makes the cast throw ClassCastException.
 */
package app.premium;

import com.telriro.premium.base.PremiumActivity;
import com.telriro.premiumhelper.PremiumHelper;

import e1.a1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionProvider implements Function0 {

    public final int kind;
    public final Object target;

    public ActionProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 and 1 falls to the default branch, so a new action needs its own
        // case before default.
        switch (this.kind) {
            case 0:
                final PremiumActivity premiumActivity = (PremiumActivity) this.target;
                PremiumHelper.Companion.getInstance().showPrivacyPolicy(premiumActivity);
                // Unit.INSTANCE stands for "no value" to Kotlin callers of Function0.
                return Unit.INSTANCE;
            case 1:
                return ((a1_2) this.target).m();
            default:
                // Clears the node's substitution and invalidates its layout node
                androidx.compose.foundation.text.modifiers.b_2 node =
                        (androidx.compose.foundation.text.modifiers.b_2) this.target;
                node.E = null;
                t2.k_2.f(node).P();
                t2.k_2.f(node).N();
                t2.r_2.a(node);
                return Boolean.TRUE;
        }
    }
}
