/*
 * Names each FIDO transport and the string key under which its bundle travels in an intent.
 */
package credential;

public enum FidoTransport {
   PLATFORM("platform"),
   CROSS_PLATFORM("cross-platform"),
   BLE("cross-platform-ble"),
   NFC("cross-platform-nfc"),
   USB("cross-platform-usb"),
   HYBRID("cross-platform-hybrid");

   public final String value;

   private FidoTransport(String value) {
      this.value = value;
   }
}
