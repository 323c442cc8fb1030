package com.meldavel.framework.baseadapters;

import java.util.List;

/**
 * Contract for adapters that append a further page, or refresh or reset the current one.
 */
public interface PagingAdapter<T> {
    void loadData(List<T> nextPage);
    void refreshData(List<T> thisPage);
    void resetData(List<T> thisPage);
}
