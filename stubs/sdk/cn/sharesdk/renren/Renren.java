// Stand-in for the ShareSDK platform class Renren: only its NAME, used to look the platform up.
package cn.sharesdk.renren;

public class Renren {
	public static final String NAME = "Renren";
}
