package com.miui.passwords.ui.activity.wifi;

// SKELETON-OWN1
public class a_2 {
}
