/*
 * Refreshes password security data for PasswordSecurityDetector. Mode 0 updates unchecked
 * leaked-times data and calls owner.runLeakDetection only when SecurityAnalyzer then reports at
 * least one leaked password. Any other mode updates unchecked factor hashes. Both paths return
 * early when the owner's context reference has been cleared.
 */
package app.credential4;

import android.content.Context;

import app.logging.PasswordsUtils;
import security2.SecurityAnalyzer;

public final class SecurityDetectorTask implements Runnable {

	public final PasswordSecurityDetector owner;
	public final int mode;

	public SecurityDetectorTask(PasswordSecurityDetector owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
			{
				Context ctx;
				switch (mode) {
					case 0: {
						ctx = (Context)owner.contextRef.get();
						if (ctx == null) {
							return;
						}
						SecurityAnalyzer analyzer = SecurityAnalyzer.getInstance(ctx);
						analyzer.updateUncheckedLeakedTimes(ctx);
						// The leak query runs after the update, so it sees freshly refreshed data.
						// An empty result is logged through the upload logger and skips the owner
						// callback.
						boolean isEmpty = analyzer.queryLeakedPasswords(ctx).isEmpty();
						if (isEmpty) {
							String tip = "leaked passwords empty ,return!";
							PasswordsUtils.logDebugUpload("PasswordSecurityDetector", tip);
							return;
						}
						owner.runLeakDetection();
						return;
					}

					default:
						ctx = (Context)owner.contextRef.get();
						if (ctx == null) {
							return;
						}
						SecurityAnalyzer.getInstance(ctx).updateUncheckedFactorHashes(ctx);
						return;
				}

			}
	}
}
