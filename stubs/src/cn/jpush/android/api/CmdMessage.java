// Stand-in for the JPush push service's command result (a push service, not to be had here): the app only receives it in onCommandResult; the stand-in sends none.
package cn.jpush.android.api;

public class CmdMessage {
}
