package com.sysazo.libra.setting;

import java.util.EnumSet;
import java.util.Set;

/**
 * Route search starter setting as the navigation config builds it: l picks the request method
 * (1: POST), m the result kinds asked for; j and k are engine flags no caller reads back.
 */
public class h_2 extends RouteSearchStarterSetting {

    /** The kinds of result a search asks for. */
    public enum a_2 {
        ROUTE,
        GUIDANCE,
        SUMMARY
    }

    private boolean j;
    private boolean k;
    private int methodType;
    private Set<a_2> resultKinds = EnumSet.noneOf(a_2.class);

    public void j(boolean value) {
        this.j = value;
    }

    public void k(boolean value) {
        this.k = value;
    }

    public void l(int methodType) {
        this.methodType = methodType;
    }

    public void m(EnumSet<a_2> kinds) {
        this.resultKinds = EnumSet.copyOf(kinds);
    }

    @Override
    public int getMethodType() {
        return methodType;
    }
}
