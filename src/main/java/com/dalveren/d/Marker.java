package com.dalveren.d;

public interface Marker {
}
