// Stand-in for the ShareSDK platform class KaiXin: only its NAME, used to look the platform up.
package cn.sharesdk.kaixin;

public class KaiXin {
	public static final String NAME = "KaiXin";
}
