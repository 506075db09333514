// Stand-in for the comment service SDK's Config: display and sign-in options given to
// CyanSdk.register (kept, not used by the stand-in).
package com.sohu.cyan.android.sdk.api;

public class Config {
	public CommentConfig comment = new CommentConfig();
	public LoginConfig login = new LoginConfig();

	public static class CommentConfig {
		public boolean showScore;
	}

	public static class LoginConfig {
		public boolean SSOLogin;
		public String SSO_Assets_ICon;
	}
}
