package app.solsania.state;

import biz.sysazo.fleet.app.solsania.SolsaniaFragment;

/**
 * SolsaniaFragment を受け取るリスナ.
 */
public interface SolsaniaFragmentListener {

    /**
     * SolsaniaFragment を受け取る.
     * @param solsaniaFragment フラグメント
     */
    void onSolsaniaFragment(final SolsaniaFragment solsaniaFragment);
}
