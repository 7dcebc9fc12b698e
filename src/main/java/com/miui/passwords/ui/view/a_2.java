package com.miui.passwords.ui.view;

// SKELETON-OWN1
public class a_2 {
}
