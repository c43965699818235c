/*
 * Holds fixed strings shared by the package: application name, version and identifiers, a protocol
 * version, and the names of several commands and one parameter.
 */
package app.evrarel.bdtouch;

public interface BdTouchConstants {
  static final String appName = "SampleRemote";
  static final String appVersion = "1.0";
  static final String appUuid = "FAE04EC0-301F-11D3-BF4B-00C04F79EFBC";
  static final String appIdentifier = "BD_Touch_Fire_Application";
  static final String protocolVersion = "1.0";
  static final String popUpMenuCommand = "pop_up_menu";
  static final String listMetadataCommand = "list_bdtouchmetadata";
  static final String sendTextCommand = "send_text";
  static final String textParam = "text";
}
