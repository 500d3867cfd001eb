/*
 * Handles override-resolution callbacks. Fake overrides are resolved through OverrideResolver,
 * each member the resolver passes back goes to a DescriptorReporter, and then the fake override is
 * recorded in the shared added set. addMembers sets the overridden descriptors on a member, but it
 * can be limited to fake overrides. Null required arguments are rejected through
 * throwNullArgument, which throws an IllegalArgumentException naming the parameter and the
 * callback.
 */
package reflect;

import base.AbstractEncoder;

import descriptors.MemberDescriptor;

import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import overriding.OverrideResolver;

import reporting.DescriptorReporter;

public final class DescriptorCollector extends AbstractEncoder {
    /**
     * Owned by the caller, which sees fake overrides added here in insertion order.
     */
    public final LinkedHashSet added;
    public final DescriptorReporter delegate;
    /**
     * When true, addMembers sets overridden descriptors only on FAKE_OVERRIDE members and leaves
     * every other kind unchanged.
     */
    public final boolean skipFakeOverrides;

    public DescriptorCollector(DescriptorReporter reporter, LinkedHashSet added, boolean skipFakeOverrides) {
        super(22);
        this.delegate = reporter;
        this.added = added;
        this.skipFakeOverrides = skipFakeOverrides;
    }

    /**
     * The index chooses both names. 1 and 2 map to conflict, 3 and 4 to setOverriddenDescriptors,
     * and anything else, such as 0, to addFakeOverride with parameter fakeOverride.
     */
    public static void throwNullArgument(int i) {
        String parameterName = switch (i) {
            case 1 -> "fromSuper";
            case 2 -> "fromCurrent";
            case 3 -> "member";
            case 4 -> "overridden";
            default -> "fakeOverride";
        };
        Object[] args = new Object[3];
        args[0] = parameterName;
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1";
        switch (i) {
            case 1:
            case 2:
                args[2] = "conflict";
                break;
            case 3:
            case 4:
                args[2] = "setOverriddenDescriptors";
                break;
            default:
                args[2] = "addFakeOverride";
                break;
        }
        // Always throws. For example, i=3 produces a message about parameter 'member' of
        // ...$1.setOverriddenDescriptors.
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    @Override
    public final void addMembers(MemberDescriptor descriptor, Collection<? extends MemberDescriptor> collection) {
        if (descriptor == null) {
            throwNullArgument(3);
        }
        if (this.skipFakeOverrides) {
            if (descriptor.getKind() != MemberDescriptor.Kind.FAKE_OVERRIDE)
                return;
        }
        descriptor.setOverriddenDescriptors(collection);
    }

    @Override
    public final void addFakeOverride(MemberDescriptor fakeOverride) {
        if (fakeOverride == null) {
            throwNullArgument(0);
        }
        // The callback reports each member the resolver passes and rejects a null one. The fake
        // override is added to the set only after resolveMember returns, so a throw leaves it out.
        OverrideResolver.resolveMember(fakeOverride, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                MemberDescriptor member = (MemberDescriptor) obj;
                if (member == null) {
                    throw new IllegalArgumentException("Argument for @NotNull parameter 'descriptor' of kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1$1.invoke must not be null");
                }
                DescriptorCollector.this.delegate.report(member);
                return Unit.INSTANCE;
            }
        });
        this.added.add(fakeOverride);
    }

    @Override
    public final void conflict(MemberDescriptor fromSuper, MemberDescriptor fromCurrent) {
        // Only fromCurrent is checked. fromSuper is never tested, and when neither throws the
        // method does nothing.
        if (fromCurrent == null) {
            throwNullArgument(2);
        }
    }
}
