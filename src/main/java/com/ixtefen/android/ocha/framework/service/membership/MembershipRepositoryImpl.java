package com.ixtefen.android.ocha.framework.service.membership;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.MemberChangedEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointByVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIdsResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.PointHistoryItem;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccount;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccountDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * MembershipDataStore over the member table and the membership API: member rows are written only
 * with what the server sent back, the point rules and the rate presets are kept as the server's
 * JSON in the key-value settings, and each member list change is announced with a
 * MemberChangedEvent of type 1.
 */
public class MembershipRepositoryImpl extends BaseDbService implements MembershipDataStore {

    /** Members per page of the list and of the search. */
    static final int PAGE_SIZE = 30;
    /** Key of the member list version (the version the member list sync reached). */
    static final String MEMBER_LIST_VERSION = "DATA_VERSION_MEMBER_VERSION";
    static final String POINT_RULE_KEY = "MEMBER_POINT_RULE";
    static final String PRESET_KEY = "MEMBER_POINT_PRESET";

    private final MembershipApi api;
    private final Gson gson;

    public MembershipRepositoryImpl(DbSession dbSession, EventBus communication, MembershipApi api, Gson gson) {
        super(dbSession, communication);
        this.api = api;
        this.gson = gson;
    }

    // ---- members

    /**
     * The member row; a member this device does not hold yet is fetched from the server and kept.
     */
    @Override
    public Observable<MemberAccountInfo> getById(final Long id) {
        return Observable.fromCallable(() -> loadMember(id)).flatMap(member -> {
            if (member != null) {
                return Observable.just(member);
            }
            return api.getMemberById(id).map(reply -> {
                MemberAccountInfo fetched = reply.getMember();
                if (fetched != null) {
                    saveMembers(Collections.singletonList(fetched));
                }
                return fetched;
            });
        });
    }

    @Override
    public Observable<List<MemberAccountInfo>> getAll() {
        return Observable.fromCallable(() -> toMembers(memberQuery().list()));
    }

    /**
     * Sends the members to the server and keeps the rows it answers with. No list reload is
     * posted: the members screen shows an added or edited member from the answer itself, and a
     * reload on top would list an added member twice.
     */
    @Override
    public Observable<List<MemberAccountInfo>> saveAll(List<MemberAccountInfo> list) {
        return api.updateMemberInfo(list).map(reply -> {
            List<MemberAccountInfo> saved = reply.getMembers() == null ? new ArrayList<>() : reply.getMembers();
            saveMembers(saved);
            return saved;
        });
    }

    /**
     * True when one of the numbers already belongs to a member of the shop; the type is not used
     * by the local check.
     */
    @Override
    public Observable<Boolean> checkMemberPhones(List<String> phones, int type) {
        return Observable.fromCallable(() -> !phones.isEmpty()
                && memberQuery().where(DBMemberAccountDao.Properties.phoneNumber.in(phones)).count() > 0);
    }

    @Override
    public Observable<Long> getMemberCount() {
        return Observable.fromCallable(() -> memberQuery().count());
    }

    /** The page of members at the given page index, 30 a page, in name order. */
    @Override
    public Observable<List<MemberAccountInfo>> getMembersByType(int page) {
        return Observable.fromCallable(() -> getMembersPage(page));
    }

    @Override
    public List<MemberAccountInfo> getMembersPage(int page) {
        return toMembers(memberQuery().orderAsc(DBMemberAccountDao.Properties.name)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list());
    }

    /** The page of members whose name or mobile number contains the keyword. */
    @Override
    public Observable<List<MemberAccountInfo>> searchMembers(String keyword, int page) {
        return Observable.fromCallable(() -> {
            QueryBuilder<DBMemberAccount> query = memberQuery();
            String pattern = "%" + keyword + "%";
            query.whereOr(DBMemberAccountDao.Properties.name.like(pattern),
                    DBMemberAccountDao.Properties.phoneNumber.like(pattern));
            return toMembers(query.orderAsc(DBMemberAccountDao.Properties.name)
                    .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list());
        });
    }

    @Override
    public Observable<Boolean> deleteMembers(List<MemberAccountInfo> members) {
        return Observable.fromCallable(() -> {
            List<DBMemberAccount> rows = rowsOf(members);
            daoSession.deleteEntities(rows);
            communication.post(new MemberChangedEvent(1));
            return true;
        });
    }

    @Override
    public Observable<Boolean> markMembersDeleted(List<MemberAccountInfo> members) {
        return Observable.fromCallable(() -> {
            List<DBMemberAccount> rows = rowsOf(members);
            for (DBMemberAccount row : rows) {
                row.setEnabled(false);
            }
            daoSession.save(rows);
            communication.post(new MemberChangedEvent(1));
            return true;
        });
    }

    /**
     * The members with these ids; online, their point balances are first brought up to date from
     * the server (offline or on a failure the stored balances are used).
     */
    @Override
    public Observable<List<MemberAccountInfo>> loadMembersByIds(List<Long> ids) {
        Observable<List<MemberAccountInfo>> local = Observable.fromCallable(() -> toMembers(
                daoSession.queryBuilder(DBMemberAccount.class).where(DBMemberAccountDao.Properties.serverId.in(ids)).list()));
        if (!NetworkUtils.isNetworkAvailable()) {
            return local;
        }
        return api.getMemberPointById(ids)
                .map(reply -> {
                    applyPoints(reply);
                    return true;
                })
                .onErrorReturn(e -> {
                    AppLog.logException(e);
                    return false;
                })
                .flatMap(updated -> local);
    }

    /**
     * Sets the member's point total on the server, with the note as the reason kept in the point
     * history, and emits the total the server holds afterwards.
     */
    @Override
    public Observable<Long> saveMember(MemberAccountInfo memberAccountInfo, String note) {
        return api.updateMemberPoint(memberAccountInfo, note).map(reply -> {
            MemberAccountInfo member = reply.getMember();
            if (member == null) {
                throw new NetworkException(reply.errorCode, reply.errorMessage);
            }
            saveMembers(Collections.singletonList(member));
            communication.post(new MemberChangedEvent(1));
            return member.getTotalPoint();
        });
    }

    /**
     * Member list sync: fetches every member changed since the stored member list version, page
     * by page, keeps them and moves the version on. The argument (the throttle's interval) plays
     * no part in the sync.
     */
    @Override
    public Observable<Boolean> existsMember(long memberId) {
        return Observable.fromCallable(() -> {
            boolean changed = false;
            MemberListGetReply reply;
            do {
                reply = api.getMemberList(getLongSetting(MEMBER_LIST_VERSION));
                if (reply == null || !reply.isSuccess()) {
                    throw new NetworkException(reply == null ? 1 : reply.errorCode, reply == null ? null : reply.errorMessage);
                }
                if (reply.getMembers() != null && !reply.getMembers().isEmpty()) {
                    saveMembers(reply.getMembers());
                    changed = true;
                }
                putLongSetting(MEMBER_LIST_VERSION, reply.getMemberVersion());
            } while (reply.getHasMore());
            if (changed) {
                communication.post(new MemberChangedEvent(1));
            }
            return changed;
        });
    }

    /**
     * Member point sync: takes the balances changed since the stored member point version.
     */
    @Override
    public Observable<Boolean> hasAnyMember() {
        return Observable.fromCallable(() -> getLongSetting(SyncKeys.SyncType.MEMBER_POINT))
                .flatMap(version -> api.getMemberPointByVersion(version))
                .map(reply -> {
                    applyPoints(reply);
                    putLongSetting(SyncKeys.SyncType.MEMBER_POINT, reply.version);
                    return true;
                });
    }

    /**
     * One page of a member's point history: the ids of the page from the cursor on, then their
     * entries. The result carries whether another page follows, the version the page was read at
     * and the cursor of the next page, which the history screen passes back for that page.
     */
    @Override
    public Observable<MemberBatchResult> getMemberPoints(long memberId, long version, long cursor, long startTime, long endTime) {
        return api.getMemberPointHistoryIds(memberId, version, cursor, startTime, endTime)
                .flatMap(page -> {
                    Observable<List<PointHistoryItem>> items;
                    if (page.historyIds == null || page.historyIds.isEmpty()) {
                        items = Observable.just(new ArrayList<>());
                    } else {
                        items = api.getMemberPointHistory(memberId, page.historyIds).map(this::historiesOf);
                    }
                    return items.map(list -> new MemberBatchResult(list, page.hasMore, page.version, page.nextCursor));
                });
    }

    // ---- point rules

    /**
     * The point rules: online they are synced first, falling back to the stored ones on a
     * failure; offline the stored ones.
     */
    @Override
    public Observable<MemberPointRuleInfoResponse> getMemberStats() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return Observable.fromCallable(this::loadPointRules);
        }
        return getMemberStatus().onErrorResumeNext(e -> {
            AppLog.logException(e);
            return Observable.fromCallable(this::loadPointRules);
        });
    }

    /** Point rule sync: fetches the rules from the stored member rule version on and keeps them. */
    @Override
    public Observable<MemberPointRuleInfoResponse> getMemberStatus() {
        return Observable.fromCallable(() -> getLongSetting(SyncKeys.SyncType.MEMBER_RULE))
                .flatMap(version -> api.getPointRule(version))
                .map(response -> {
                    storePointRules(gson.toJsonTree(response).getAsJsonObject());
                    return loadPointRules();
                });
    }

    /** The stored pay-reward rule, or null when the shop has none. */
    @Override
    public Observable<MemberHeader> getMemberSetting() {
        return Observable.fromCallable(() -> loadPointRules().getPointRule());
    }

    /** The stored object rules of the given type whose object is one of the keys. */
    @Override
    public Observable<List<MemberLabel>> getMemberLabels(List<String> keys, int type) {
        return Observable.fromCallable(() -> {
            Set<String> wanted = new HashSet<>(keys);
            List<MemberLabel> labels = new ArrayList<>();
            List<MemberLabel> rules = loadPointRules().getObjectRules();
            if (rules != null) {
                for (MemberLabel label : rules) {
                    if (label.getObjectType() != null && label.getObjectType() == type && wanted.contains(label.getObjectId())) {
                        labels.add(label);
                    }
                }
            }
            return labels;
        });
    }

    /**
     * Sends the changed rule parts (null parts stay as they are) and keeps the rules the server
     * answers with.
     */
    @Override
    public Observable<MemberPointRuleUpdateReply> createMemberSetting(MemberHeader memberHeader, MemberPointRedeemRuleParam memberPointRedeemRuleParam, MemberPointRuleSignupReward memberPointRuleSignupReward, List<MemberLabel> labels) {
        return api.updateMemberPointRule(memberHeader, memberPointRedeemRuleParam, memberPointRuleSignupReward, labels)
                .map(reply -> {
                    storePointRules(gson.toJsonTree(reply).getAsJsonObject());
                    return reply;
                });
    }

    /** Keeps the given rule parts locally, without the server. */
    @Override
    public void saveMemberSetting(MemberHeader memberHeader, MemberPointRedeemRuleParam memberPointRedeemRuleParam, MemberPointRuleSignupReward memberPointRuleSignupReward, List<MemberLabel> labels) {
        JsonObject parts = new JsonObject();
        parts.add("pay_reward", gson.toJsonTree(memberHeader));
        parts.add("redeem_for_money", gson.toJsonTree(memberPointRedeemRuleParam));
        parts.add("signup_reward", gson.toJsonTree(memberPointRuleSignupReward));
        parts.add("object_rules", gson.toJsonTree(labels));
        storePointRules(parts);
    }

    /** The rate presets offered in the point settings, empty until some are kept. */
    @Override
    public Observable<MemberPresetData> getMemberInfo() {
        return Observable.fromCallable(() -> {
            String json = getStringSetting(PRESET_KEY);
            MemberPresetData preset = json == null ? null : gson.fromJson(json, MemberPresetData.class);
            return preset == null ? new MemberPresetData(new ArrayList<>(), new ArrayList<>()) : preset;
        });
    }

    @Override
    public void saveMemberInfo(MemberPresetData memberPresetData) {
        putStringSetting(PRESET_KEY, gson.toJson(memberPresetData));
    }

    // ---- helpers

    private QueryBuilder<DBMemberAccount> memberQuery() {
        return daoSession.queryBuilder(DBMemberAccount.class).where(DBMemberAccountDao.Properties.enabled.eq(true));
    }

    private MemberAccountInfo loadMember(long id) {
        List<DBMemberAccount> rows = daoSession.queryBuilder(DBMemberAccount.class)
                .where(DBMemberAccountDao.Properties.serverId.eq(id)).list();
        return rows.isEmpty() ? null : toMember(rows.get(0));
    }

    private List<DBMemberAccount> rowsOf(Collection<MemberAccountInfo> members) {
        List<Long> ids = new ArrayList<>();
        for (MemberAccountInfo member : members) {
            ids.add(member.serverId);
        }
        return daoSession.queryBuilder(DBMemberAccount.class).where(DBMemberAccountDao.Properties.serverId.in(ids)).list();
    }

    private void saveMembers(List<MemberAccountInfo> members) {
        List<DBMemberAccount> rows = new ArrayList<>();
        for (MemberAccountInfo member : members) {
            rows.add(DBDataConverters.MEMBER_TO_DB.convert(member, false));
        }
        daoSession.insertAll(rows);
    }

    /** Writes the balances of the reply onto the member rows this device holds. */
    private void applyPoints(MemberPointResponse reply) {
        if (reply == null || reply.memberPoints == null || reply.memberPoints.isEmpty()) {
            return;
        }
        Map<Long, Long> points = new HashMap<>();
        for (MemberPointResponse.MemberPoint point : reply.memberPoints) {
            points.put(point.memberId, point.totalPoint);
        }
        List<DBMemberAccount> rows = daoSession.queryBuilder(DBMemberAccount.class)
                .where(DBMemberAccountDao.Properties.serverId.in(points.keySet())).list();
        for (DBMemberAccount row : rows) {
            row.setTotalPoint(points.get(row.getServerId()));
        }
        daoSession.save(rows);
        communication.post(new MemberChangedEvent(1));
    }

    private List<PointHistoryItem> historiesOf(MemberPointHistoryResponse reply) {
        return reply.histories == null ? new ArrayList<>() : reply.histories;
    }

    /**
     * Merges the rule parts into the stored rules: a part that is absent or null keeps the stored
     * one, object rules replace the stored rule of the same object, and a version moves the
     * stored member rule version on.
     */
    private synchronized void storePointRules(JsonObject parts) {
        String json = getStringSetting(POINT_RULE_KEY);
        JsonObject stored = json == null ? new JsonObject() : gson.fromJson(json, JsonObject.class);
        for (String part : new String[]{"pay_reward", "redeem_for_money", "signup_reward"}) {
            JsonElement value = parts.get(part);
            if (value != null && !value.isJsonNull()) {
                stored.add(part, value);
            }
        }
        JsonElement objectRules = parts.get("object_rules");
        if (objectRules != null && objectRules.isJsonArray()) {
            Map<String, JsonElement> byObject = new java.util.LinkedHashMap<>();
            JsonElement old = stored.get("object_rules");
            if (old != null && old.isJsonArray()) {
                for (JsonElement rule : old.getAsJsonArray()) {
                    byObject.put(objectKey(rule), rule);
                }
            }
            for (JsonElement rule : objectRules.getAsJsonArray()) {
                byObject.put(objectKey(rule), rule);
            }
            com.google.gson.JsonArray merged = new com.google.gson.JsonArray();
            for (JsonElement rule : byObject.values()) {
                merged.add(rule);
            }
            stored.add("object_rules", merged);
        }
        putStringSetting(POINT_RULE_KEY, gson.toJson(stored));
        JsonElement version = parts.get("member_data_version");
        if (version != null && version.isJsonPrimitive() && version.getAsLong() > 0) {
            putLongSetting(SyncKeys.SyncType.MEMBER_RULE, version.getAsLong());
        }
    }

    private static String objectKey(JsonElement rule) {
        JsonObject o = rule.getAsJsonObject();
        return o.get("object_type") + "/" + o.get("object_cid");
    }

    private MemberPointRuleInfoResponse loadPointRules() {
        String json = getStringSetting(POINT_RULE_KEY);
        MemberPointRuleInfoResponse rules = json == null ? null : gson.fromJson(json, MemberPointRuleInfoResponse.class);
        return rules == null ? new MemberPointRuleInfoResponse() : rules;
    }

    private List<MemberAccountInfo> toMembers(List<DBMemberAccount> rows) {
        List<MemberAccountInfo> members = new ArrayList<>();
        for (DBMemberAccount row : rows) {
            members.add(toMember(row));
        }
        return members;
    }

    private MemberAccountInfo toMember(DBMemberAccount row) {
        MemberAccountInfo member = new MemberAccountInfo(row.getShopId(), row.getChainId(), row.getName(),
                row.getPhoneNumber(), row.getTotalPoint(), row.getAccountNumber(), row.getGender(), row.getBirthday(),
                row.getPhotoImageData() == null ? null : gson.fromJson(row.getPhotoImageData(), SyncOperation.class),
                row.getAddress() == null ? null : gson.fromJson(row.getAddress(), Address.class),
                row.getCustomerTaxId(), row.getCustomerBranch(), row.getCustomerTaxAddress(), row.getIsActive(), row.getNote());
        member.serverId = row.getServerId();
        member.clientId = row.getClientId();
        member.enabled = row.getEnabled();
        member.addTime = row.getAddTime();
        member.updTime = row.getUpdateTime();
        member.clientData = row.getClientData();
        return member;
    }}
