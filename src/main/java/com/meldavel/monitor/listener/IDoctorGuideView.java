/*
 * Contract for a paged list screen: refresh, load more, completion signals and a gravida id.
 */
package com.meldavel.monitor.listener;

public interface IDoctorGuideView {

	void refreshData();

	void refreshComplete();

	void finished();

	int getGravidaId();

	void loadMore(boolean isFirst);

	void loadMoreComplete();
}
