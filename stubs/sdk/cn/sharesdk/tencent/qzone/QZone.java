// Stand-in for the ShareSDK platform class QZone: only its NAME, used to look the platform up.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
