package biz.sysazo.fleet.view.planning;

/**
 * 案件リストのViewHolderを表す.
 *
 */
/* package */ abstract class ClearAllocationMatterListAdapter$ViewHolder {
}
