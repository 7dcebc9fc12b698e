/*
 * Keeps one m_2 instance in a static field that all callers share.
 */
package app.passwords.security;

import r1.m_2;

public abstract class GsonHolder {
    public static final m_2 gson = new m_2();
}
