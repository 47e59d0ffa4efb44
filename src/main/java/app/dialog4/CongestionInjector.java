/*
 * Injection entry point that HiltLayoutBaseFragment calls with CongestionDialog on attach.
 */
package app.dialog4;

public interface CongestionInjector {
    void inject(CongestionDialog dialog);
}
