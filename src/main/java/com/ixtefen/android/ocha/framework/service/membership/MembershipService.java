/*
 * Retrofit interface for the membership endpoints. Every method is an HTTP POST whose single
 * argument is serialized as the JSON body. The Observable return types need an RxJava call adapter
 * registered on the Retrofit instance. getMemberListSync instead returns a Call, which
 * MembershipApi executes synchronously. A path that starts with a slash resolves against the host
 * root of the base URL and ignores any path the base URL has.
 */
package com.ixtefen.android.ocha.framework.service.membership;

import com.ixtefen.android.ocha.domain.interactor.membership.model.AddMemberPointRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberGetByIDReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberGetByIDRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListGetRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByIdRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByVersionRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIdsRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIdsResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MembershipService {
    /**
     * Fetches the point rule for a version; changes to the rule go through the rule/update/
     * endpoint below.
     */
    @POST("/api/member/rule/get/")
    Observable<MemberPointRuleInfoResponse> getMemberPointRule(@Body MemberPointRuleRequest request);

    @POST("/api/member/rule/update/")
    Observable<MemberPointRuleUpdateReply> updateMemberPointRule(@Body MemberPointRuleUpdateRequest request);

    /**
     * Returns a Call instead of an Observable, so the caller decides when and on which thread
     * execute() runs. A Call instance can be executed only once.
     */
    @POST("/api/member/list/")
    Call<MemberListGetReply> getMemberListSync(@Body MemberListGetRequest request);

    @POST("/api/member/info/update/")
    Observable<MemberInfoUpdateReply> updateMemberInfo(@Body MemberInfoUpdateRequest request);

    /**
     * Receives the request that MembershipApi builds from an id list plus its fixed arguments.
     */
    @POST("/api/member/point/get/id/")
    Observable<MemberPointResponse> getMemberPointById(@Body MemberPointByIdRequest request);

    @POST("api/member/point/update/")
    Observable<MemberPointUpdateReply> updateMemberPoint(@Body MemberPointUpdateRequest request);

    /**
     * Returns history ids only; the entries themselves come from the history/sync/ endpoint below.
     */
    @POST("/api/member/point/history/id/sync/")
    Observable<MemberPointHistoryIdsResponse> getMemberPointHistoryIds(@Body MemberPointHistoryIdsRequest request);

    @POST("/api/member/point/history/sync/")
    Observable<MemberPointHistoryResponse> getMemberPointHistory(@Body MemberPointHistoryRequest request);

    /**
     * Single-member lookup; the request carries just the member id.
     */
    @POST("/api/member/get/id/")
    Observable<MemberGetByIDReply> getMemberById(@Body MemberGetByIDRequest request);

    @POST("/api/member/point/get/version/")
    Observable<MemberPointByVersionResponse> getMemberPointByVer(@Body MemberPointByVersionRequest request);

    /**
     * The response type is Object, so the body is parsed into whatever generic structure the
     * converter produces; with Gson that means maps, lists and doubles.
     */
    @POST("/api/member/point/add/")
    Observable<Object> addMemberPoint(@Body AddMemberPointRequest request);
}
