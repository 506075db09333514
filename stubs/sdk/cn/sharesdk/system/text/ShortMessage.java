// Stand-in for the ShareSDK platform class ShortMessage: only its NAME, used to look the platform up.
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
