// Stand-in for the ShareSDK platform class Wechat: only its NAME, used to look the platform up.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
