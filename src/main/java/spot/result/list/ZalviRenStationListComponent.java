/*
 * Injection entry point that InjectableBaseFragment casts its generated component to.
 */
package spot.result.list;

public interface ZalviRenStationListComponent {
    void injectZalviRenRecyclerListFragment(ZalviRenRecyclerListFragment fragment);
}
