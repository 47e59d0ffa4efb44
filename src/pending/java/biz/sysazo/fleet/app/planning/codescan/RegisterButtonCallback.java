package biz.sysazo.fleet.app.planning.codescan;

import cq.f0_2;

import pq.o_2;

/**
 * Forwards the register menu action to onClickRegisterButton of the fragment given at
 * construction.
 */
final class RegisterButtonCallback extends o_2 implements oq.a_2 {
    RegisterButtonCallback(Object obj) {
        super(0, obj, CodeScanRegisterMatterFragment.class, "onClickRegisterButton", "onClickRegisterButton()V", 0);
    }

    public final void invoke() {
        CodeScanRegisterMatterFragment.onRegisterButtonClicked((CodeScanRegisterMatterFragment) this.i);
    }

    @Override
    public Object a() {
        invoke();
        return f0_2.a;
    }
}
