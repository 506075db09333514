// Stand-in for the share service's Weibo sign-in listener: receives the sign-in reply
// (access_token, uid, expires_in).
package com.drabetro.share.weibo.api;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);
}
