/*
 * Holds a batch of PointHistoryItem entries together with a flag, a count and a total; all four
 * are set once in the constructor, may be null, and are only read afterwards.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

public final class MemberBatchResult {
	private List<PointHistoryItem> items;
	private Boolean flag;
	private Long count;
	private Long total;

	public MemberBatchResult(List<PointHistoryItem> items, Boolean flag, Long count, Long total) {
		this.items = items;
		this.flag = flag;
		this.count = count;
		this.total = total;
	}

	public final List<PointHistoryItem> getItems() {
		return items;
	}

	public final Boolean getFlag() {
		return flag;
	}

	public final Long getCount() {
		return count;
	}

	public final Long getTotal() {
		return total;
	}
}
