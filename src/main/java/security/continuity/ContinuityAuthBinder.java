/*
 * Wraps a ContinuityAuthService in an Android Binder and exposes the wrapped service through a
 * public final field.
 */
package security.continuity;

import android.os.Binder;

import com.miui.passwords.credential.service.ContinuityAuthService;

public final class ContinuityAuthBinder extends Binder {
  public final ContinuityAuthService service;

  public ContinuityAuthBinder(ContinuityAuthService service) {
    this.service = service;
  }
}
