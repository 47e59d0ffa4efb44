/*
 * Builds one display setting from a list of stored code-scan models. The matter, visit and
 * customer flags come from the first model, and each custom field record id maps to the display
 * flag of its first entry across all models.
 */
package codescan;

import app.customfieldscan.CustomFieldCodeScanDisplaySetting;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class CodeScanMapper {
    public static final CustomFieldCodeScanDisplaySetting buildSummary(List<CodeScanMasterSaveModel> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Flattens every model's custom field list into one lazy sequence, in model order and then
        // list order.
        Sequence sequence = SequencesKt.flatMapIterable(CollectionsKt.asSequence((Iterable) list), CodeScanListSelector.INSTANCE);
        // custom field entries grouped by record id, in order of appearance
        Map map = new LinkedHashMap();
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object element = iterator.next();
            Integer recordId = ((CodeScanMasterCustomFieldInfoSaveModel) element).getRecordId();
            Object list2 = map.get(recordId);
            if (list2 == null) {
                list2 = new ArrayList();
                map.put(recordId, list2);
            }
            ((List) list2).add(element);
        }
        // Keeps only the first entry's flag per record id, in order of first appearance. For
        // example, ids 5, 7, 5 give keys 5 and 7, and key 5 takes the earlier entry's flag. A null
        // record id forms one group like any other key.
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put(entry.getKey(), ((CodeScanMasterCustomFieldInfoSaveModel) CollectionsKt.first((List) entry.getValue())).getDispFlg());
        }
        // An empty list fails here with NoSuchElementException from first, after the grouping has
        // run on nothing. Flags of later models are never consulted for these three values.
        return new CustomFieldCodeScanDisplaySetting(CollectionsKt.first(list).getMatterCode().getDispFlg(), CollectionsKt.first(list).getVisitCode().getDispFlg(), CollectionsKt.first(list).getCustomerCode().getDispFlg(), linkedHashMap);
    }
}
