package com.elrevio.atimemedia.component.podcast;

import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sub Podcast Index Comparator
 * orders Sub Podcasts by their index
 * */
public final class SubPodcastIndexComparator<T> implements Comparator<T> {
    /**
     * Every element must be a SubPodcastDisplayModel, or the cast throws. Sorting is ascending by
     * the index set in loadSubPodcastAt.
     */
    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(((SubPodcastDisplayModel) t1).getIndex(), ((SubPodcastDisplayModel) t2).getIndex());
    }
}
