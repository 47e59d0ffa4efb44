/*
 * HiltBaseFragment casts its generated component to this type to inject a
 * MapSpotDetailSinglePageFragment.
 */
package app.fragment2;

/**
 * フラグメントへの依存性注入を行うインターフェース
 */
public interface FragmentInjector {
    void inject(MapSpotDetailSinglePageFragment fragment);
}
