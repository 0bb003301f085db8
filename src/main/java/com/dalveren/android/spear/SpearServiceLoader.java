/*
 * Registers factories per service class name and turns them into instances on first request,
 * keeping the resulting list for reuse. register adds factories under the factoryMap lock.
 * getInstances copies that list, runs each factory once under the instanceMap lock and stores the
 * results. getService picks one instance from that list, and hasService only checks registrations.
 */
package com.dalveren.android.spear;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SpearServiceLoader
 *
 * Usage:
 *  1. SpearServiceLoader.register(xxxService.class, noopFactory, implFactories...)
 *  2. SpearServiceLoader.getService(xxxService.class)
 *
 *  Notice:
 *  1. Not support multiple instances for the same service, please use other way to implementation.
 */
public class SpearServiceLoader {
  /**
   * Both maps are keyed by Class.getName(), and each is guarded by synchronizing on itself.
   */
  final static HashMap<String, ArrayList<Object>> factoryMap = new HashMap<>();
  final static HashMap<String, ArrayList<Object>> instanceMap = new HashMap<>();
  public static boolean debugEnabled = false;

  public static <T> ArrayList<T> getInstances(Class<T> serviceClz) {
    if (serviceClz == null) {
      return null;
    }
    String serviceName = serviceClz.getName();
    List<Callable<T>> factoryList;
    synchronized (factoryMap) {
      ArrayList<Object> registered = factoryMap.get(serviceName);
      // Copied under the lock so the factories run without holding factoryMap.
      factoryList = registered == null ? null : (List) new ArrayList<Object>(registered);
    }
    if (factoryList != null && factoryList.size() > 0) {
      // Checked without the lock, then again under it, so the factories run at most once per name.
      // This class stores a list only when none exists and never removes it, so factories
      // registered after the first call are not run.
      if (getCachedInstances(serviceName) == null) {
        synchronized (instanceMap) {
          if (instanceMap.get(serviceName) == null) {
            final ArrayList<Object> serviceInstanceList = new ArrayList<>();
            for (Callable<T> serviceCtor : factoryList) {
              long initStartTs = 0L;
              try {
                if (debugEnabled) {
                  initStartTs = SystemClock.elapsedRealtime();
                }
                T createInstance = serviceCtor.call();
                if (debugEnabled) {
                  long initEndTs = SystemClock.elapsedRealtime();
                  long initCostMs = initEndTs - initStartTs;
                  Log.d("SpearServiceLoader",
                      createInstance.getClass().getName() + " init cost: " + initCostMs + "ms");
                }
                serviceInstanceList.add(createInstance);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            instanceMap.put(serviceName, serviceInstanceList);
          }
        }
      }
      return (ArrayList<T>) getCachedInstances(serviceName);
    } else {
      return null;
    }
  }

  private static ArrayList<Object> getCachedInstances(String serviceName) {
    synchronized (instanceMap) {
      return instanceMap.get(serviceName);
    }
  }

  /**
   * Get service instance.
   *
   * Can't support multiple instances for the same service
   */
  public static  <T> T getService(final Class<T> serviceClz) {
    ArrayList<T> serviceList = getInstances(serviceClz);
    if (serviceList != null) {
      // With two or more instances index 1 is returned, else index 0. Example: register(S, a, b)
      // gives [a, b], so getService(S) returns b's instance when both factories succeed.
      if (serviceList.size() > 1) {
        return serviceList.get(1);
      }
      return serviceList.get(0);
    }
    return null;
  }

  /**
   * Reads factoryMap under its lock; a null class throws NullPointerException.
   */
  public static <T> boolean hasService(final Class<T> serviceClz) {
    String serviceName = serviceClz.getName();
    synchronized (factoryMap) {
      ArrayList<Object> serviceCtorList = factoryMap.get(serviceName);
      if (serviceCtorList == null) {
        return false;
      }
      // register with a null factory and no others stores an empty list, which counts as no
      // service.
      return serviceCtorList.size() > 0;
    }
  }

  /**
   * Register an service to the SpearServiceLoader.
   *
   * Dont support multiple instances for the same service.
   */
  public static <T> void register(final Class<T> serviceClz,
      final Callable<? extends T> serviceCtor,
      final Callable<? extends T>... noopServiceCtorArray)
      throws SpearServiceException {
    if (serviceClz == null) {
      throw new SpearServiceException(
          "missing service in input parameters");
    }
    String serviceName = serviceClz.getName();
    synchronized (factoryMap) {
      // If addFactories throws for a new name the map is unchanged; for an existing list,
      // factories added before the duplicate stay.
      ArrayList<Object> factoryList = factoryMap.get(serviceName);
      if (factoryList == null) {
        factoryList = new ArrayList<>();
        addFactories(factoryList, serviceCtor, noopServiceCtorArray);
        factoryMap.put(serviceName, factoryList);
      } else {
        addFactories(factoryList, serviceCtor, noopServiceCtorArray);
      }
    }
  }

  @SafeVarargs
  private static <T> void addFactories(ArrayList<Object> factoryList,
      final Callable<? extends T> serviceCtor,
      final Callable<? extends T>... noopImplCtorArray)  throws SpearServiceException {
    if (serviceCtor != null) {
      // Duplicates are found with List.contains, i.e. equals, against factories from earlier calls
      // and earlier in this call.
      if (factoryList.contains(serviceCtor)) {
        throw new SpearServiceException(
            "Noop impl Factory" + serviceCtor + " already exists");
      }
      // The main factory goes to the front on each call. Example: register(S, a, b) then
      // register(S, c, d) gives [c, a, b, d].
      factoryList.add(0, serviceCtor);
    }
    if (noopImplCtorArray != null) {
      for (Callable<? extends T> noopImplCtor : noopImplCtorArray) {
        if (noopImplCtor != null) {
          if (factoryList.contains(noopImplCtor)) {
            throw new SpearServiceException(
                "Impl Factory " + noopImplCtor + " already exists");
          }
          factoryList.add(noopImplCtor);
        }
      }
    }
  }
}
