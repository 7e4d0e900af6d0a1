/*
 * Orders sub reruns by the index loadSubRerunAt stores, ascending with missing indexes first; both
 * arguments are cast to SubRerunModel whatever T is.
 */
package com.elrevio.atimemedia.component.rerun;

import com.elrevio.atimemedia.data.model.SubRerunModel;

import java.util.Comparator;

public final class SubRerunIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        Integer first = ((SubRerunModel) t).getIndex();
        Integer second = ((SubRerunModel) t2).getIndex();
        // null-safe ascending order, null indexes first
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
