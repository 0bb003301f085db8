/*
 * Holds one host's IP, port, enable switch, previous-host flag and name, with JSON keys set for
 * Gson, plus whatever SyncEntity adds. The two int flags are read through isHostEnabled and
 * isPreviousHost, where only the value 1 counts as true, and isSameHost compares all five fields.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HostConfig extends SyncEntity implements Serializable {
   @SerializedName("ip")
   public String hostIP;
   @SerializedName("port")
   public int hostPort;
   /**
    * 1 means enabled; 0 or any other value reads as disabled in isHostEnabled.
    */
   @SerializedName("status")
   public int hostEnableSwitch;
   @SerializedName("is_host")
   public int isPreviuosHost;
   @SerializedName("host_name")
   public String hostName;

   /**
    * Leaves both strings null and both flags 0, so isHostEnabled and isPreviousHost return false.
    */
   public HostConfig() {
   }

   /**
    * Leaves hostName null; isSameHost treats it as matching only another null hostName.
    */
   public HostConfig(String hostIP, int hostPort, int hostEnableSwitch, int isPreviuosHost) {
      this.hostIP = hostIP;
      this.hostPort = hostPort;
      this.hostEnableSwitch = hostEnableSwitch;
      this.isPreviuosHost = isPreviuosHost;
   }

   public HostConfig(String hostIP, int hostPort, int hostEnableSwitch, int isPreviuosHost, String hostName) {
      this.hostIP = hostIP;
      this.hostPort = hostPort;
      this.hostEnableSwitch = hostEnableSwitch;
      this.isPreviuosHost = isPreviuosHost;
      this.hostName = hostName;
   }

   public boolean isHostEnabled() {
      boolean enabled;
      if(this.hostEnableSwitch == 1) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   public boolean isPreviousHost() {
      boolean previous;
      if(this.isPreviuosHost == 1) {
         previous = true;
      } else {
         previous = false;
      }

      return previous;
   }

   /**
    * True only when all five fields match; a null argument gives false. A null hostIP or hostName
    * matches only a null value in the same field.
    */
   public boolean isSameHost(HostConfig host) {
      // Inherited SyncEntity fields are not compared, so two configs that differ only in sync data
      // count as the same host.
      boolean same = false;
      if(host != null) {
         same = false;
         if(this.hostIP == null ? host.hostIP == null : this.hostIP.equals(host.hostIP)) {
            same = false;
            // Example: same IP and name but port 80 against 8080 gives false here.
            if(this.hostPort == host.hostPort) {
               same = false;
               if(this.hostEnableSwitch == host.hostEnableSwitch) {
                  same = false;
                  if(this.isPreviuosHost == host.isPreviuosHost) {
                     same = false;
                     if(this.hostName == null ? host.hostName == null : this.hostName.equals(host.hostName)) {
                        same = true;
                     }
                  }
               }
            }
         }
      }

      return same;
   }
}
