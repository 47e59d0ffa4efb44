/*
 * Shared zero-argument function object reached through INSTANCE: invoke runs execute, then returns
 * Unit, so callers get no value.
 */
package actions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ResetAction extends Lambda implements Function0 {
    public static final ResetAction INSTANCE;

    static {
        INSTANCE = new ResetAction();
    }

    ResetAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
    }
}
