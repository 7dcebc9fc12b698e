package com.xiaomi.continuity.weltara.utils;

// SKELETON-OWN1
public class a {
}
