package com.miui.passwords.ui.view.header;

// SKELETON-OWN1
public class a_2 {
}
