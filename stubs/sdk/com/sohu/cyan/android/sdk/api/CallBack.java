// Stand-in for the comment service SDK's CallBack: the result of signing a user in
// (CyanSdk.setAccountInfo), delivered on the main thread.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
	void success();

	void error(CyanException e);
}
