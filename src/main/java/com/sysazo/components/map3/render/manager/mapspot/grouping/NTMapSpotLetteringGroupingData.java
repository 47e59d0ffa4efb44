package com.sysazo.components.map3.render.manager.mapspot.grouping;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lettering.SpotGroup;
import lettering.SpotLettering;

/**
 * One grouping pass over a mesh's labels: the groups made, each with its labels, and the labels
 * left out of every group.
 */
public final class NTMapSpotLetteringGroupingData {

    private final Set<SpotLettering> remainElementSet;
    private final Map<SpotGroup, Set<SpotLettering>> groups = new LinkedHashMap<>();

    public NTMapSpotLetteringGroupingData(List<SpotLettering> labelList) {
        remainElementSet = new LinkedHashSet<>(labelList);
    }

    /** The labels in no group. */
    public Set<SpotLettering> getRemainElementSet() {
        return remainElementSet;
    }

    public Set<SpotGroup> getLeaderLabelSet() {
        return new LinkedHashSet<>(groups.keySet());
    }

    /** The labels of the group, or null when it is not a group of this pass. */
    public Set<SpotLettering> getGroupedElementSet(SpotGroup group) {
        return groups.get(group);
    }

    public void addGroup(SpotGroup group, Set<SpotLettering> elementSet) {
        Set<SpotLettering> elements = new HashSet<>(elementSet);
        groups.put(group, elements);
        remainElementSet.removeAll(elements);
    }

    /** The group's labels are left out of every group again. */
    public void removeGroup(SpotGroup group) {
        Set<SpotLettering> elements = groups.remove(group);
        if (elements != null) {
            remainElementSet.addAll(elements);
        }
    }
}
