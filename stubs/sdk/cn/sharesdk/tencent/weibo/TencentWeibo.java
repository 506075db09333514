// Stand-in for the ShareSDK platform class TencentWeibo: only its NAME, used to look the platform up.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
