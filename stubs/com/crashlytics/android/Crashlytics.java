package com.crashlytics.android;

/**
 * Stand-in for Crashlytics' kit class (com.crashlytics.android:crashlytics): the activities only
 * create one and hand it to Fabric.with. No crash reports are collected.
 */
public class Crashlytics {
}
