/*
 * Keeps the local greenDAO staff table in step with the server and serves Employee values from it
 * as RxJava Observables. Reads come from the database. getAll runs syncStaffList first when the
 * network is up: it fetches changes against the stored STAFF_VERSION, writes them, purges disabled
 * rows and stores the new version. Every sync result is posted as an EmployeeListEvent on the
 * shared EventBus, and watchStaffChanges turns those events back into a stream. Writes go to
 * StaffApi first and are stored locally only after the server answers.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EmployeeListEvent;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBStaffDao;
import com.ixtefen.android.ocha.framework.db.model.DBStaff;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.CreateStaffResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.GetStaffListResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class StaffRepository extends BaseDbService implements UserRepository {

  private StaffApi staffApi;

  public StaffRepository(DbSession dbSession, EventBus communication,
      StaffApi staffApi) {
    super(dbSession, communication);
    this.staffApi = staffApi;
  }

  @Override
  public Observable<Employee> getById(Long staffUid) {
    return getStaffById(staffUid);
  }

  @Override
  public Observable<Employee> getStaffById(Long staffUid) {
    // Matches on serverId, not the local key. greenDAO's unique() emits null when no row matches,
    // and mapToEmployee passes that null through instead of failing.
    return daoSession.queryBuilder(DBStaff.class)
        .where(DBStaffDao.Properties.serverId.eq(staffUid), new WhereCondition[0]).rx().unique()
        .map(new Func1<DBStaff, Employee>() {
          @Override
          public Employee call(DBStaff staff) {
            return mapToEmployee(staff);
          }

          private Employee mapToEmployee(DBStaff entity) {
            if (entity != null) {
              return DBDataConverters.toEmployee(entity);
            } else {
              return null;
            }
          }
        });
  }

  @Override
  public Observable<List<Employee>> getAll() {
    // Offline, this skips the server and emits the locally stored enabled staff. Online,
    // syncStaffList still ends by reading the same table, so both paths give the same kind of
    // list.
    if (NetworkUtils.isConnected()) {
      return syncStaffList();
    }
    return getAllUsers();
  }

  @Override
  public Observable<List<Employee>> getActiveUsers() {
    // merge subscribes to both sources together. The first list comes from getAll, and later lists
    // come from any EmployeeListEvent posted afterwards, which may include the one this sync
    // itself posts. The merged stream stays open until it is unsubscribed or the bus subscription
    // ends.
    return Observable.merge(getAll(), watchStaffChanges());
  }

  private Observable<List<Employee>> watchStaffChanges() {
    // With LATEST backpressure, only the newest pending list is kept when the consumer falls
    // behind.
    return Observable.create(new Action1<Emitter<List<Employee>>>() {
      @Override
      public void call(final Emitter<List<Employee>> emitter) {
        final Subscription subscription = communication.subscribe(EmployeeListEvent.class, new Subscriber() {
          @Override
          public void onCompleted() {
            emitter.onCompleted();
          }

          @Override
          public void onError(Throwable e) {
            emitter.onError(e);
          }

          @Override
          public void onNext(Object o) {
            handleEvent((EmployeeListEvent) o);
          }

          private void handleEvent(EmployeeListEvent event) {
            emitter.onNext(event.employees);
          }
        });
        // Without this, the bus would keep the subscriber and the emitter after the downstream
        // unsubscribes.
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            communication.unsubscribe(EmployeeListEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }

  @Override
  public Observable<Employee> saveUser(Employee user) {
    return createOrUpdateStaff(user);
  }

  public Observable<List<Employee>> syncStaffList() {
    // onErrorReturn turns any fetch failure into a null response, so a sync never errors. The null
    // skips the apply step below, and the cached list is still returned and posted.
    return staffApi.fetchStaffList(getLongSetting(SyncKeys.SyncType.STAFF_VERSION))
        .onErrorReturn(new Func1<Throwable, GetStaffListResponse>() {
          @Override
          public GetStaffListResponse call(Throwable throwable) {
            return handleError(throwable);
          }

          private GetStaffListResponse handleError(Throwable throwable) {
            return null;
          }
        }).flatMap(new Func1<GetStaffListResponse, Observable<List<Employee>>>() {
          @Override
          public Observable<List<Employee>> call(GetStaffListResponse response) {
            return applyStaffList(response);
          }

          private Observable<List<Employee>> applyStaffList(GetStaffListResponse response) {
            // Changes apply only when the server's version is strictly newer. For example, a
            // stored 12 with a response of 12 leaves the table untouched, while a response of 13
            // writes the list and stores 13. The setting is read again here rather than reused
            // from the request.
            if (response != null
                && response.staffVersion > getLongSetting(SyncKeys.SyncType.STAFF_VERSION)) {
              // If staffList is null but the version is newer, the purge and the version update
              // still run. When the list is present, rows are written before the delete, so any
              // that arrive disabled are stored and then removed in the same pass.
              if (response.staffList != null) {
                // Set offline token
                for (Employee employee : response.staffList) {
                  if (employee.serverId == LoginSession.getExpiresAt()) {
                    LoginSession.setOfflineToken(employee.fullName);
                    break;
                  }
                }
                // Save the received staff
                daoSession.insertAll(DBDataConverters.toDbEntities(response.staffList, false,
                    DBDataConverters.FULL_MODE));
              }
              // Delete disabled staff
              daoSession.queryBuilder(DBStaff.class).where(
                  DBStaffDao.Properties.enabled.eq(false), new WhereCondition[0])
                  .buildDelete().executeDeleteWithoutDetachingEntities();

              // Update stored staff version
              putLongSetting(SyncKeys.SyncType.STAFF_VERSION, response.staffVersion);
            }
            // Return all staff
            return getAllUsers().map(new Func1<List<Employee>, List<Employee>>() {
              @Override
              public List<Employee> call(List<Employee> employees) {
                return postAndReturn(employees);
              }

              private List<Employee> postAndReturn(List<Employee> employees) {
                // This post feeds watchStaffChanges. It runs on every sync, including when nothing
                // changed or the fetch failed.
                communication.post(new EmployeeListEvent(employees));
                return employees;
              }
            });
          }
        });
  }

  @Override
  public Observable<List<Employee>> getAllUsers() {
    // The conditions are ANDed: only enabled rows with a serverId above 0 are returned.
    return daoSession.queryBuilder(DBStaff.class)
        .where(DBStaffDao.Properties.enabled.eq(true),
            DBStaffDao.Properties.serverId.gt(0L)).rx().list()
        .map(new Func1<List<DBStaff>, List<Employee>>() {
          @Override
          public List<Employee> call(List<DBStaff> staffEntities) {
            return mapList(staffEntities);
          }

          private List<Employee> mapList(List<DBStaff> staffEntities) {
            return DBDataConverters.toEmployees(staffEntities, false, DBDataConverters.DEFAULT_MODE);
          }
        });
  }

  @Override
  public Observable<Employee> findUser(long userId, final String password) {
    // Looks up the local row and, when one exists, passes it with the given password to
    // applyPasswordChange. A missing row yields a single null item.
    return getStaffById(userId).flatMap(new Func1<Employee, Observable<Employee>>() {
      @Override
      public Observable<Employee> call(Employee employee) {
        return applyPassword(employee);
      }

      private Observable<Employee> applyPassword(Employee employee) {
        if (employee != null) {
          return applyPasswordChange(employee, password);
        } else {
          return Observable.just((Employee) null);
        }
      }
    });
  }

  public Observable<Employee> createOrUpdateStaff(final Employee staff) {
    // Nothing is stored unless the server call succeeds; an offline or failed call propagates its
    // error. The passed-in Employee is changed in place with the server's values, so callers
    // holding it see them.
    return staffApi.createOrUpdateStaff(staff).flatMap(new Func1<CreateStaffResponse, Observable<Employee>>() {
      @Override
      public Observable<Employee> call(CreateStaffResponse response) {
        return applyResponse(response);
      }

      private Observable<Employee> applyResponse(CreateStaffResponse response) {
        // Apply server values
        staff.serverId = response.staff.serverId;
        staff.salt = response.staff.salt;
        staff.enabled = response.staff.enabled;
        staff.updTime = response.staff.updTime;
        staff.finalPwdHash = response.staff.finalPwdHash;

        if (staff.serverId == LoginSession.getExpiresAt()) {
          LoginSession.setOfflineToken(staff.fullName);
        }
        // Update db
        daoSession.insert(DBDataConverters.toDbEntity(staff));
        // Emits the row as re-read from the database under the server-assigned id, not the
        // argument object itself.
        return getStaffById(staff.serverId);
      }
    });
  }

  private Observable<Employee> applyPasswordChange(final Employee staff, String pwdMd5New) {
    // Follows the same order as createOrUpdateStaff: server first, then the returned staffUid,
    // updTime and finalPwdHash are copied onto the given Employee, written locally, and the stored
    // row is emitted.
    return staffApi.changeStaffPassword(staff.serverId, pwdMd5New).flatMap(
        new Func1<ChangePasswordResponse, Observable<Employee>>() {
          @Override
          public Observable<Employee> call(ChangePasswordResponse response) {
            return applyPasswordResponse(response);
          }

          private Observable<Employee> applyPasswordResponse(ChangePasswordResponse response) {
            staff.serverId = response.staffUid;
            staff.updTime = response.updTime;
            staff.finalPwdHash = response.finalPwdHash;
            // Update db
            daoSession.insert(DBDataConverters.toDbEntity(staff));
            return getStaffById(staff.serverId);
          }
        }
    );
  }

  @Override
  public Observable<List<Employee>> saveAll(List<Employee> user) {
    return null;
  }
}
