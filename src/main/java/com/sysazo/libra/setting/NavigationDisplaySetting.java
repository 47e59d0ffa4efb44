/*
 * Collects twenty-one boolean flags through one-letter setters, each of which only stores its
 * argument. They sit on top of every LibraDynamicSetting default inherited through
 * NavigationSetting. The no-argument constructor is implicit, so a new instance carries the
 * inherited defaults, including interval 1.
 */
package com.sysazo.libra.setting;

/**
 * Navigation display flags as the navigation config sets them. The engine reads them; no caller
 * names their meaning, so they are kept under the names they are set by. h() changes none of them.
 */
public class NavigationDisplaySetting extends NavigationSetting {

    /**
     * Each flag starts false, the Java default, until the setter of the same name is called.
     */
    private boolean c0;
    private boolean S;
    private boolean d0;
    private boolean Q;
    private boolean P;
    private boolean U;
    private boolean X;
    private boolean T;
    private boolean Y;
    private boolean e0;
    private boolean V;
    private boolean W;
    private boolean g0;
    private boolean i0;
    private boolean b0;
    private boolean O;
    private boolean h0;
    private boolean Z;
    private boolean f0;
    private boolean j0;
    private boolean k0;
    public void h() {
    }

    /**
     * The setters can be called in any order and any number of times, and the last value wins,
     * since none depends on another.
     */
    public void c0(boolean value) {
        this.c0 = value;
    }

    public void S(boolean value) {
        this.S = value;
    }

    public void d0(boolean value) {
        this.d0 = value;
    }

    public void Q(boolean value) {
        this.Q = value;
    }

    public void P(boolean value) {
        this.P = value;
    }

    public void U(boolean value) {
        this.U = value;
    }

    public void X(boolean value) {
        this.X = value;
    }

    public void T(boolean value) {
        this.T = value;
    }

    public void Y(boolean value) {
        this.Y = value;
    }

    public void e0(boolean value) {
        this.e0 = value;
    }

    public void V(boolean value) {
        this.V = value;
    }

    public void W(boolean value) {
        this.W = value;
    }

    public void g0(boolean value) {
        this.g0 = value;
    }

    public void i0(boolean value) {
        this.i0 = value;
    }

    public void b0(boolean value) {
        this.b0 = value;
    }

    public void O(boolean value) {
        this.O = value;
    }

    public void h0(boolean value) {
        this.h0 = value;
    }

    public void Z(boolean value) {
        this.Z = value;
    }

    public void f0(boolean value) {
        this.f0 = value;
    }

    public void j0(boolean value) {
        this.j0 = value;
    }

    /**
     * No getter in this class returns any of these fields.
     */
    public void k0(boolean value) {
        this.k0 = value;
    }
}
