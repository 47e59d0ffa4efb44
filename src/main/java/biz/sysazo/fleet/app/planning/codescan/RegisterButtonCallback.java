/*
 * Bound function reference to a register fragment. Invoking it runs that fragment's
 * onClickRegisterButton through the public static onRegisterButtonClicked and returns Unit.
 */
package biz.sysazo.fleet.app.planning.codescan;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class RegisterButtonCallback extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    RegisterButtonCallback(Object obj) {
        // The receiver is the fragment passed in. invoke() casts it back to the fragment type.
        super(0, obj, CodeScanRegisterMatterFragment.class, "onClickRegisterButton", "onClickRegisterButton()V", 0);
    }

    @Override
    public Object invoke() {
        CodeScanRegisterMatterFragment.onRegisterButtonClicked((CodeScanRegisterMatterFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
