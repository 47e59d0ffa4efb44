package biz.sysazo.fleet.view;

/**
 * Viewクラスの基底クラス
 */
public abstract class FleetViewBase {

}
