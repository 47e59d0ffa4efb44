package biz.sysazo.fleet.app.planning.codescan;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards the register menu action to onClickRegisterButton of the fragment given at
 * construction.
 */
final class RegisterButtonCallback extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    RegisterButtonCallback(Object obj) {
        super(0, obj, CodeScanRegisterMatterFragment.class, "onClickRegisterButton", "onClickRegisterButton()V", 0);
    }

    public final void invoke() {
        CodeScanRegisterMatterFragment.onRegisterButtonClicked((CodeScanRegisterMatterFragment) this.i);
    }

    @Override
    public Object a() {
        invoke();
        return Unit.INSTANCE;
    }
}
