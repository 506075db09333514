// Stand-in for the ShareSDK platform class Douban: only its NAME, used to look the platform up.
package cn.sharesdk.douban;

public class Douban {
	public static final String NAME = "Douban";
}
