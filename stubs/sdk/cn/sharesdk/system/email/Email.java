// Stand-in for the ShareSDK platform class Email: only its NAME, used to look the platform up.
package cn.sharesdk.system.email;

public class Email {
	public static final String NAME = "Email";
}
