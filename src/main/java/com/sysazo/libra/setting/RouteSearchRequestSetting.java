package com.sysazo.libra.setting;

import java.util.EnumSet;
import java.util.Set;

/**
 * Route search starter setting as the navigation config builds it: setMethodType picks the request method
 * (1: POST), setResultKinds the result kinds asked for; j and k are engine flags no caller reads back.
 */
public class RouteSearchRequestSetting extends RouteSearchStarterSetting {

    /** The kinds of result a search asks for. */
    public enum ResultKind {
        ROUTE,
        GUIDANCE,
        SUMMARY
    }

    private boolean j;
    private boolean k;
    private int methodType;
    private Set<ResultKind> resultKinds = EnumSet.noneOf(ResultKind.class);

    public void j(boolean value) {
        this.j = value;
    }

    public void k(boolean value) {
        this.k = value;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public void setResultKinds(EnumSet<ResultKind> kinds) {
        this.resultKinds = EnumSet.copyOf(kinds);
    }

    @Override
    public int getMethodType() {
        return methodType;
    }
}
