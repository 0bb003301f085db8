// Stand-in for the device risk SDK's poll type (com.dalveren.shpssdk); the app names no value.
package com.dalveren.shpssdk;

public enum SPSType {
}
