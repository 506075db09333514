// Stand-in for the ShareSDK platform class SinaWeibo: only its NAME, used to look the platform up.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
