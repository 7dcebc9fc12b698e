/*
 * Refreshes or resets password security data for PasswordSecurityDetector. Mode 0 handles
 * leaked-times data; any other mode handles privacy strength. With useService set, it asks
 * SecurityAnalyzer to update unchecked entries. Otherwise it passes a PasswordRecord with that
 * field set to -1 to AnalyzerRepository.updateAll and logs the outcome. The context is read from
 * owner.contextRef on each run, and the task does nothing when it is gone.
 */
package app.credential4;

import android.content.Context;

import app.credentialtype.PasswordRecord;
import app.logging.PasswordsUtils;
import app.wifi2.AnalyzerRepository;
import result.QueryResult;
import security2.SecurityAnalyzer;

public final class SecurityAnalyzerTask implements Runnable {

	public final PasswordSecurityDetector owner;
	public final int mode;
	public final boolean useService;

	public SecurityAnalyzerTask(PasswordSecurityDetector owner, boolean useService, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.useService = useService;
	}

	@Override
	public final void run() {
		Object ctx;
		// The switch dispatches by value, so default being written first does not matter: mode 0
		// goes to case 0 and every other value goes to default.
		switch (mode) {
			default:
			ctx = owner.contextRef.get();
			if (ctx != null) {
				if (useService) {
					SecurityAnalyzer.getInstance((Context)ctx).updateUncheckedStrength((Context)ctx);
					return;
				}

				SecurityAnalyzer security = SecurityAnalyzer.getInstance((Context)ctx);
				Context context = (Context)ctx;
				
				// A fresh record whose only assigned value is privacy strength -1 is passed as the
				// update values.
				PasswordRecord where = new PasswordRecord();
				where.setPrivacyStrength(-1);

				QueryResult rst = AnalyzerRepository.getInstance(context).updateAll(where);
				PasswordsUtils.logDebug("SecurityAnalyzerHelper", "set all passwords to default privacy strength = " + rst.success + " , " + rst.getCount() + " , " + rst.getMessage());
			}
			// This return stops default from falling through into case 0, which would also reset
			// leaked times.
			return;
			case 0:
			ctx = owner.contextRef.get();
			if (ctx != null) {
				if (useService) {
					SecurityAnalyzer.getInstance((Context)ctx).updateUncheckedLeakedTimes((Context)ctx);
					return;
				}
				SecurityAnalyzer security = SecurityAnalyzer.getInstance((Context)ctx);
				Context context = (Context) ctx;
				
				PasswordRecord where = new PasswordRecord();
				where.setLeakedTimes(-1L);
				
				QueryResult rst = AnalyzerRepository.getInstance(context).updateAll(where);
				PasswordsUtils.logDebug("SecurityAnalyzerHelper", "set all passwords to default leaked times = " + rst.success + " , " + rst.getCount() + " , " + rst.getMessage());
			}
			return;
		}
	}
}
