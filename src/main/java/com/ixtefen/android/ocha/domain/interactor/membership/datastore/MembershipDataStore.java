/*
 * Declares the membership data operations that the member tasks call. Most methods return RxJava 1
 * Observables, which the tasks hand on as their result. getMembersPage, saveMemberSetting and
 * saveMemberInfo run synchronously instead. The tasks here call getMemberCount, getMemberStats,
 * getMembersByType, getMemberInfo, getMemberPoints, getMembersPage and the inherited getById.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.datastore;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;

import java.util.List;

import rx.Observable;

/**
 * Data store for member accounts keyed by a Long id; the inherited sync repository supplies
 * getById, which the member lookup tasks use.
 */
public interface MembershipDataStore extends SyncRepository<MemberAccountInfo, Long> {

    Observable<Boolean> checkMemberPhones(List<String> phones, int type);

    Observable<Long> getMemberCount();

    /**
     * Returns the same response type as getMemberStatus. GetMemberAndItemsTask pairs this result
     * with the full item list.
     */
    Observable<MemberPointRuleInfoResponse> getMemberStats();

    Observable<List<MemberLabel>> getMemberLabels(List<String> keys, int type);

    Observable<MemberHeader> getMemberSetting();

    Observable<MemberPointRuleInfoResponse> getMemberStatus();

    Observable<List<MemberAccountInfo>> getMembersByType(int type);

    Observable<MemberPresetData> getMemberInfo();

    Observable<Boolean> deleteMembers(List<MemberAccountInfo> members);

    /**
     * GetMemberPointsTask passes its five long fields in exactly this order, so any change to the
     * parameter order must be matched there.
     */
    Observable<MemberBatchResult> getMemberPoints(long startTime, long endTime, long amount, long points, long rewardId);

    Observable<Boolean> hasAnyMember();

    Observable<Boolean> markMembersDeleted(List<MemberAccountInfo> members);

    Observable<Long> saveMember(MemberAccountInfo memberAccountInfo, String value);

    Observable<MemberPointRuleUpdateReply> createMemberSetting(MemberHeader memberHeader, MemberPointRedeemRuleParam memberPointRedeemRuleParam, MemberPointRuleSignupReward memberPointRuleSignupReward, List<MemberLabel> labels);

    /**
     * Takes the same four arguments as createMemberSetting but returns nothing, while
     * createMemberSetting returns an Observable of the update reply.
     */
    void saveMemberSetting(MemberHeader memberHeader, MemberPointRedeemRuleParam memberPointRedeemRuleParam, MemberPointRuleSignupReward memberPointRuleSignupReward, List<MemberLabel> labels);

    Observable<List<MemberAccountInfo>> searchMembers(String keyword, int type);

    /**
     * Synchronous, unlike most methods here. ObserveMembersTask calls it with page 0 and calls
     * isEmpty on the result, so it expects a non-null list.
     */
    List<MemberAccountInfo> getMembersPage(int page);

    void saveMemberInfo(MemberPresetData memberPresetData);

    Observable<List<MemberAccountInfo>> loadMembersByIds(List<Long> ids);

    Observable<Boolean> existsMember(long memberId);
}
