/*
 * Wraps MembershipService so that callers pass plain arguments. Each method builds the matching
 * request object and calls the service. For the Observable endpoints, the result is passed through
 * NetworkUtils.handleResponseObservable, so error handling for those streams lives there.
 * getMemberList differs: it runs a Retrofit Call on the calling thread and reports HTTP or
 * transport failures in the reply object rather than throwing. The injected service is the only
 * state, so calls share nothing else.
 */
package com.ixtefen.android.ocha.framework.service.membership;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberGetByIDReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberGetByIDRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListGetRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByIdRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByVersionRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIdsRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIdsResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportBase.TimeRange;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

public final class MembershipApi {
    /**
     * Retrofit-generated client for the membership endpoints; every method here delegates to it.
     */
    private final MembershipService service;

    public MembershipApi(MembershipService service) {
        this.service = service;
    }

    /**
     * Sends the caller's rule version unchanged inside a MemberPointRuleRequest.
     */
    public final Observable<MemberPointRuleInfoResponse> getPointRule(long version) {
        return NetworkUtils.handleResponseObservable(service.getMemberPointRule(new MemberPointRuleRequest(version)));
    }

    /**
     * Bundles the header, redeem parameters, signup reward and labels into one
     * MemberPointRuleUpdateRequest, in that constructor order, and posts them as a single update.
     */
    public final Observable<MemberPointRuleUpdateReply> updateMemberPointRule(MemberHeader memberPointRuleHeader, MemberPointRedeemRuleParam memberPointRedeemRuleParam, MemberPointRuleSignupReward memberPointRuleSignupReward, List<MemberLabel> labels) {
        MemberPointRuleUpdateRequest memberPointRuleUpdateRequest = new MemberPointRuleUpdateRequest(memberPointRuleHeader, memberPointRedeemRuleParam, memberPointRuleSignupReward, labels);
        return NetworkUtils.handleResponseObservable(service.updateMemberPointRule(memberPointRuleUpdateRequest));
    }

    /**
     * Blocking call: execute() runs on the caller's thread, so on Android this must not run on the
     * main thread. Failures come back inside the reply rather than as exceptions.
     */
    public final MemberListGetReply getMemberList(long version) {
        MemberListGetRequest memberListGetRequest = new MemberListGetRequest(version);
        // Fallback reply built before the call. It is returned only when the request fails, after
        // errorCode and errorMessage are filled in.
        MemberListGetReply memberListGetReply = new MemberListGetReply(null, 0L, false, 7, null);
        Call<MemberListGetReply> memberListSync = service.getMemberListSync(memberListGetRequest);
        try {
            Response<MemberListGetReply> response = memberListSync.execute();
            if (response.isSuccessful()) {
                // On a 2xx status the parsed body is returned as it is. Retrofit can give a null
                // body here, for example for a 204 response, and the fallback is not used in that
                // case.
                return response.body();
            }
            // On a non-2xx status, the HTTP code (for example 500) and its reason phrase are
            // copied into the fallback reply.
            memberListGetReply.errorCode = response.code();
            memberListGetReply.errorMessage = response.message();
        } catch (Exception e) {
            // Any exception from execute(), such as an IOException on a dropped connection or a
            // body conversion failure, is logged here. It is then mapped to errorCode 1, which
            // lies outside the range of HTTP status codes.
            AppLogger.INSTANCE.log("MembershipRequest", "getMemberListSync error: " + e.getMessage(), e);
            memberListGetReply.errorCode = 1;
            memberListGetReply.errorMessage = e.getLocalizedMessage();
        }
        return memberListGetReply;
    }

    /**
     * Sends the whole member list in one MemberInfoUpdateRequest, with no filtering or splitting.
     */
    public final Observable<MemberInfoUpdateReply> updateMemberInfo(List<MemberAccountInfo> members) {
        MemberInfoUpdateRequest memberInfoUpdateRequest = new MemberInfoUpdateRequest(members);
        return NetworkUtils.handleResponseObservable(service.updateMemberInfo(memberInfoUpdateRequest));
    }

    public final Observable<MemberPointResponse> getMemberPointById(List<Long> idList) {
        // Only idList comes from the caller; the other three constructor arguments are fixed as
        // null, 2 and null.
        MemberPointByIdRequest memberPointByIdRequest = new MemberPointByIdRequest(idList, null, 2, null);
        return NetworkUtils.handleResponseObservable(service.getMemberPointById(memberPointByIdRequest));
    }

    /**
     * Wraps one member and a free-text note into a MemberPointUpdateRequest.
     */
    public final Observable<MemberPointUpdateReply> updateMemberPoint(MemberAccountInfo member, String note) {
        MemberPointUpdateRequest memberPointUpdateRequest = new MemberPointUpdateRequest(member, note);
        return NetworkUtils.handleResponseObservable(service.updateMemberPoint(memberPointUpdateRequest));
    }

    /**
     * Requests point-history ids for one member, starting at the given cursor. A fixed 20 is
     * passed in the request alongside the optional time range. For startTime 1000 and endTime 0,
     * timeRange stays null.
     */
    public final Observable<MemberPointHistoryIdsResponse> getMemberPointHistoryIds(long memberId, long version, long cursor, long startTime, long endTime) {
        TimeRange timeRange;
        // The time range is only sent when both ends are set
        if (startTime > 0 && endTime > 0) {
            timeRange = new TimeRange(startTime, endTime);
        } else {
            timeRange = null;
        }
        MemberPointHistoryIdsRequest memberPointHistoryIdsRequest = new MemberPointHistoryIdsRequest(memberId, version, cursor, 20, timeRange);
        return NetworkUtils.handleResponseObservable(service.getMemberPointHistoryIds(memberPointHistoryIdsRequest));
    }

    /**
     * Fetches history entries for the given ids of one member; the id list is forwarded as given.
     */
    public final Observable<MemberPointHistoryResponse> getMemberPointHistory(long memberId, List<Long> historyIds) {
        MemberPointHistoryRequest memberPointHistoryRequest = new MemberPointHistoryRequest(memberId, historyIds);
        return NetworkUtils.handleResponseObservable(service.getMemberPointHistory(memberPointHistoryRequest));
    }

    /**
     * Sends only the member id in a MemberGetByIDRequest.
     */
    public final Observable<MemberGetByIDReply> getMemberById(long memberId) {
        MemberGetByIDRequest memberGetByIDRequest = new MemberGetByIDRequest(memberId);
        return NetworkUtils.handleResponseObservable(service.getMemberById(memberGetByIDRequest));
    }

    /**
     * Passes the caller's version unchanged to the service method getMemberPointByVer.
     */
    public final Observable<MemberPointByVersionResponse> getMemberPointByVersion(long version) {
        MemberPointByVersionRequest memberPointByVersionRequest = new MemberPointByVersionRequest(version);
        return NetworkUtils.handleResponseObservable(service.getMemberPointByVer(memberPointByVersionRequest));
    }
}
