// Stand-in for the comment service SDK's TopicLoadResp: the service's topic id for a source id.
package com.sohu.cyan.android.sdk.http.response;

public class TopicLoadResp {
	public long topic_id;
}
