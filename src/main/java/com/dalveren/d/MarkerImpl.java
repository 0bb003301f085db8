package com.dalveren.d;

public class MarkerImpl implements Marker {
}
