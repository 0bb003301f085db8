/*
 * Presenter for a paged member list with keyword search. It keeps two separate cursors: listOffset
 * and listMode page the full list, while searchOffset and hasMoreSearchResults page the search
 * results. A loading flag keeps loadMore from starting a second page while one is pending.
 * loadFirstPage fills the members cache and then fetches the total count. loadMore follows the
 * list or the search depending on whether keyword is empty. search resets the search cursor and
 * loads its first page, and clearSearch shows the cached list again. Every task must be injected
 * through MemberListPresenterInjector first, since each accessor throws when its field is null.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MemberListPresenter extends BasePresenter<MemberListMvpView> {
    /**
     * Next full-list page to request: set to 1 after the first page and raised by one after each
     * loadMore page.
     */
    private int listOffset;
    private String keyword;
    /**
     * True only when the last list page held exactly 30 members, which is the only case where
     * loadMore asks for another list page.
     */
    private boolean listMode;
    /**
     * Next search page to request: reset to 0 by resetSearch and raised by one after each search
     * page.
     */
    private int searchOffset;
    private boolean hasMoreSearchResults;
    /**
     * Set when loadMore starts a request and cleared in its onNext and onError handlers.
     */
    private boolean loading;
    /**
     * Holds only full-list pages. Search results are never added, so clearSearch can show the
     * unsearched list again.
     */
    private ArrayList<MemberAccountInfo> members;


    public GetMembersByTypeTask loadMemberListTask;

    public MemberHistoryQuery searchMemberTask;

    public ObserveMembersTask loadFirstPageOrMonitorTask;

    /**
     * Only this task's running flag is read, in loadFirstPage, and it is neither subscribed to nor
     * cancelled here.
     */
    public MemberSyncThrottle syncMemberListTask;

    public GetMemberCountTask getTotalMemberCountTask;


    public MemberListPresenter(MemberListMvpView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.members = new ArrayList();
        // An empty keyword means loadMore pages the full list rather than the search.
        this.keyword = "";

    }

    // Accessors used by the page subscribers
    public static final BaseView getView(MemberListPresenter presenter) {
        return presenter.view;
    }

    public static final void setListOffset(MemberListPresenter presenter, int listOffset) {
        presenter.listOffset = listOffset;
    }

    public static final int getSearchOffset(MemberListPresenter presenter) {
        return presenter.searchOffset;
    }

    public static final void setSearchOffset(MemberListPresenter presenter, int searchOffset) {
        presenter.searchOffset = searchOffset;
    }

    public static final int getListOffset(MemberListPresenter presenter) {
        return presenter.listOffset;
    }

    /**
     * This and the next four accessors return the injected task or throw
     * UninitializedPropertyAccessException. The return null after each throw is never reached.
     */
    public final GetMembersByTypeTask getLoadMemberListTask() {
        GetMembersByTypeTask getMembersByTypeTask= this.loadMemberListTask;
        if (getMembersByTypeTask != null) {
            return getMembersByTypeTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberListTask");
        return null;
    }
    public final MemberHistoryQuery getSearchMemberTask() {
        MemberHistoryQuery memberHistoryQuery= this.searchMemberTask;
        if (memberHistoryQuery != null) {
            return memberHistoryQuery;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSearchMemberTask");
        return null;
    }
    public final ObserveMembersTask getLoadFirstPageOrMonitorTask() {
        ObserveMembersTask observeMembersTask= this.loadFirstPageOrMonitorTask;
        if (observeMembersTask != null) {
            return observeMembersTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberListFirstPageOrMonitor");
        return null;
    }
    public final MemberSyncThrottle getSyncMemberListTask() {
        MemberSyncThrottle memberSyncThrottle= this.syncMemberListTask;
        if (memberSyncThrottle != null) {
            return memberSyncThrottle;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSyncMemberListBackgroundTask");
        return null;
    }
    public final GetMemberCountTask getTotalMemberCountTaskInstance() {
        GetMemberCountTask getMemberCountTask= this.getTotalMemberCountTask;
        if (getMemberCountTask != null) {
            return getMemberCountTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGetTotalMemberCountInDB");
        return null;
    }

    public final void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    public final void setHasMoreSearchResults(boolean hasMoreSearchResults) {
        this.hasMoreSearchResults = hasMoreSearchResults;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final ArrayList<MemberAccountInfo> getMembers() {
        return this.members;
    }

    public final void loadFirstPage() {
        // The spinner is shown before subscribing, and each path of the handler below decides
        // whether to hide it.
        this.view.setLoading(true);
        getLoadFirstPageOrMonitorTask().subscribeReplacing(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                handleMembers((List) o);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setLoading(false);
                ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).showError(e);
            }

            // A non-empty page ends the first load. An empty page while the sync task is running
            // leaves the spinner on and the subscription open, so a later emission, if any, is
            // still handled. An empty page with no sync running is final and shows the list's
            // empty state.
            public void handleMembers(List<MemberAccountInfo> data) {
                Intrinsics.checkNotNullParameter(data, "data");
                Collection<MemberAccountInfo> collection = data;
                boolean empty = collection.isEmpty();
                // Never changes, so the listMode expression below equals data.size() == 30. For
                // example, 30 gives true and 12 gives false.
                boolean pageFull = true;
                if (!empty) {
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setLoading(false);
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setEmptyState(false, false);
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).showMembers(data);
                    MemberListPresenter.this.getMembers().addAll(collection);
                    // The first page is taken once: the task is cancelled after the first
                    // non-empty result, so later emissions are not handled here.
                    MemberListPresenter.this.getLoadFirstPageOrMonitorTask().cancel();
                    // The first page counts as page 0, so the next loadMore asks for page 1.
                    MemberListPresenter.setListOffset(MemberListPresenter.this, 1);
                    // a full page of 30 means more members may follow
                    MemberListPresenter.this.setListMode(data.size() != 30 ? false : pageFull);
                    // The total is fetched only after a non-empty first page, not on the empty
                    // path.
                    MemberListPresenter.this.loadTotalMemberCount();
                } else if (!MemberListPresenter.this.getSyncMemberListTask().getRunning().get()) {
                    MemberListPresenter.this.getLoadFirstPageOrMonitorTask().cancel();
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setLoading(false);
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setEmptyState(true, false);
                }
            }
        }, true);
    }

    public final void loadTotalMemberCount() {
        getTotalMemberCountTaskInstance().subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                handleCount(((Number) o).longValue());
            }

            public void handleCount(long count) {
                ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setTotalMember(count);
            }
        });
    }

    /**
     * Returns at once while a page is pending. With an empty keyword it pages the list only if
     * listMode is set; otherwise it pages the search only if hasMoreSearchResults is set. In every
     * other case it does nothing.
     */
    public final void loadMore() {
        boolean hasKeyword = true;
        if (this.loading) {
            return;
        }
        if (this.keyword.length() == 0) {
            hasKeyword = false;
        }
        if (!hasKeyword) {
            if (this.listMode) {
                this.loading = true;
                // The current listOffset goes to the task through setType as the page to fetch.
                getLoadMemberListTask().setType(this.listOffset);
                getLoadMemberListTask().subscribeReplacing(new ViewSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleMembers((List) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        // Clearing loading without moving listOffset lets the next loadMore ask
                        // for the same page again.
                        MemberListPresenter.this.setLoading(false);
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).showError(e);
                    }

                    public void handleMembers(List<MemberAccountInfo> data) {
                        Intrinsics.checkNotNullParameter(data, "data");
                        MemberListPresenter.this.setLoading(false);
                        MemberListPresenter presenter = MemberListPresenter.this;
                        // For example, after the first page the offset is 1, so this call fetched
                        // page 1 and leaves the offset at 2.
                        MemberListPresenter.setListOffset(presenter, MemberListPresenter.getListOffset(presenter) + 1);
                        MemberListPresenter.this.setListMode(data.size() == 30);
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).appendMembers(data);
                        // List pages are appended to the cache as well as the view, so clearSearch
                        // shows them too.
                        MemberListPresenter.this.getMembers().addAll((Collection) data);
                    }
                }, true);
                return;
            }
            return;
        } else if (this.hasMoreSearchResults) {
            this.loading = true;
            // The current searchOffset goes to the task through setPageSize as the page to fetch.
            getSearchMemberTask().setPageSize(this.searchOffset);
            getSearchMemberTask().setSearchKey(this.keyword);
            getSearchMemberTask().subscribeReplacing(new ViewSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleMembers((List) o);
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkNotNullParameter(e, "e");
                    MemberListPresenter.this.setLoading(false);
                    ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).showError(e);
                }

                public void handleMembers(List<MemberAccountInfo> data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    MemberListPresenter.this.setLoading(false);
                    MemberListPresenter presenter = MemberListPresenter.this;
                    MemberListPresenter.setSearchOffset(presenter, MemberListPresenter.getSearchOffset(presenter) + 1);
                    MemberListPresenter.this.setHasMoreSearchResults(data.size() == 30);
                    // An empty page still moves the cursor and turns hasMoreSearchResults off, but
                    // nothing is appended.
                    if (!data.isEmpty()) {
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).appendMembers(data);
                    }
                }
            }, true);
        }
    }

    /**
     * The keyword is trimmed, and a single leading zero is removed when more characters follow.
     * For example, " 0912 " becomes "912", while "0" stays "0". An empty keyword only resets the
     * search state and loads nothing, which sends later loadMore calls back to the full list.
     */
    public final void search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = StringsKt.trim((CharSequence) keyword).toString();
        if (StringsKt.startsWith(this.keyword, "0", false) && this.keyword.length() > 1) {
            String substring = this.keyword.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            this.keyword = substring;
        }
        resetSearch();
        // The test is true exactly when the trimmed keyword is non-empty.
        if (true ^ (this.keyword.length() == 0)) {
            // Searches always restart at page 0, which matches the cursor resetSearch has just
            // cleared.
            getSearchMemberTask().setPageSize(0);
            getSearchMemberTask().setSearchKey(this.keyword);
            // Replacing the subscriber drops any pending search page, which would otherwise never clear loading.
            this.loading = false;
            getSearchMemberTask().subscribeReplacing(new ViewSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleMembers((List) o);
                }

                // The first search page replaces the shown list and never touches the members
                // cache. It sets the cursor to 1 and sets hasMoreSearchResults only for a full
                // page of 30.
                public void handleMembers(List<MemberAccountInfo> data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    MemberListPresenter presenter = MemberListPresenter.this;
                    MemberListPresenter.setSearchOffset(presenter, MemberListPresenter.getSearchOffset(presenter) + 1);
                    MemberListPresenter.this.setHasMoreSearchResults(data.size() == 30);
                    if (data.isEmpty()) {
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setEmptyState(true, true);
                    } else {
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).setEmptyState(false, true);
                        ((MemberListMvpView) MemberListPresenter.getView(MemberListPresenter.this)).showMembers(data);
                    }
                }
            }, true);
        }
    }

    private final void resetSearch() {
        this.searchOffset = 0;
        this.hasMoreSearchResults = false;
    }

    /**
     * Removes at most one cached member whose serverId matches; the view is not updated here.
     * Returning right after remove means the iterator is never advanced once the list has changed.
     */
    public final void removeMember(MemberAccountInfo memberAccountInfo) {
        Intrinsics.checkNotNullParameter(memberAccountInfo, "member");
        Iterator<MemberAccountInfo> it = this.members.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MemberAccountInfo next = it.next();
            if (next.getServerId() == memberAccountInfo.getServerId()) {
                getMembers().remove(next);
                return;
            }
        }
    }

    /**
     * The search cursor is left as it is, since search resets it before its next use.
     */
    public final void clearSearch() {
        this.keyword = "";
        this.view.setEmptyState(false, true);
        this.view.showMembers(this.members);
    }

    @Override
    public void unsubscribeAll() {
        // Cancels the four tasks this presenter subscribes to. The sync task, which is only read,
        // is left alone.
        super.unsubscribeAll();
        getLoadMemberListTask().cancel();
        getSearchMemberTask().cancel();
        getLoadFirstPageOrMonitorTask().cancel();
        getTotalMemberCountTaskInstance().cancel();
    }
}
