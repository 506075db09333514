// Stand-in for the ShareSDK platform class QQ: only its NAME, used to look the platform up.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
