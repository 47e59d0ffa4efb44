/*
 * Lets the Hilt component inject a SignatureSignFragment's dependencies.
 */
package app.signature;

public interface SignatureFragmentInjector {
    void injectSignatureSignFragment(SignatureSignFragment signatureSignFragment);
}
