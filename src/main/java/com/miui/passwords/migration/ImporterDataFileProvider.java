/*
 * Declares no members; all behavior is inherited from LogFileFilter.
 */
package com.miui.passwords.migration;

import provider.LogFileFilter;

public class ImporterDataFileProvider extends LogFileFilter {
}
