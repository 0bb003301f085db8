/*
 * Loads a member and fills in the localized location parts of the member's address. The member
 * from getById goes through flatMap into attachLocations. That method combines the location path
 * for the address's locationId with the location meta nodes. It keeps the path nodes whose level
 * has a matching meta node and writes that list onto the address. The same member object is
 * changed in place and emitted again each time either location source emits.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMemberWithLocationsTask extends BaseTask<MemberAccountInfo> {
    private final MembershipDataStore membershipDataStore;
    /**
     * Read in createObservable, so setMemberId must come before the task runs. Otherwise 0 is
     * used.
     */
    private long memberId;
    private final ShopDataStore locationDataStore;

    public GetMemberWithLocationsTask(MembershipDataStore membershipDataStore, ShopDataStore locationDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
        this.locationDataStore = locationDataStore;
    }

    public final void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<MemberAccountInfo> createObservable() {
        // flatMap assumes getById emits a non-null member, since attachLocations calls
        // getAddress on it.
        return this.membershipDataStore.getById(Long.valueOf(this.memberId)).flatMap(member -> attachLocations(this, member));
    }

    private static final Observable<MemberAccountInfo> attachLocations(GetMemberWithLocationsTask task, MemberAccountInfo member) {
        ShopDataStore shopDataStore = task.locationDataStore;
        // A member without an address still has both location sources queried, with a null
        // locationId passed to getLocationPath. applyLocations then returns the member unchanged.
        Address address = member.getAddress();
        return Observable.combineLatest(shopDataStore.getLocationPath(address == null ? null : address.locationId), task.locationDataStore.getLocationMetaNodes(), (locationNodes, metaNodes) -> filterLocations(locationNodes, metaNodes)).map(locations -> applyLocations(member, locations));
    }

    // Keeps only the location nodes whose level appears among the meta nodes
    private static final ArrayList<LocationNode> filterLocations(List<LocationNode> locationNodes, List<MetaNode> metaNodes) {
        // Path order and duplicate path nodes are kept. For example, path nodes at levels 1, 2 and
        // 3 with meta nodes at levels 1 and 3 give the nodes at levels 1 and 3. A null path or a
        // null meta list yields an empty list.
        ArrayList<LocationNode> filtered = new ArrayList<>();
        if (locationNodes != null) {
            for (LocationNode locationNode : locationNodes) {
                boolean matched = false;
                if (metaNodes != null) {
                    // The scan continues after a match, so a level listed twice among the meta
                    // nodes still adds the path node only once.
                    for (MetaNode metaNode : metaNodes) {
                        if (locationNode.level == metaNode.level) {
                            matched = true;
                        }
                    }
                }
                if (matched) {
                    filtered.add(locationNode);
                }
            }
        }
        return filtered;
    }

    private static final MemberAccountInfo applyLocations(MemberAccountInfo member, ArrayList<LocationNode> locations) {
        Address address = member.getAddress();
        if (address != null) {
            // Replaces any earlier localizedParts with the filtered list. The returned member is
            // the same object that getById emitted.
            address.localizedParts = locations;
        }
        return member;
    }
}
