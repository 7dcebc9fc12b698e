package com.miui.passwords.datacenter.model;

// SKELETON-OWN1
public class AppInfo {
}
