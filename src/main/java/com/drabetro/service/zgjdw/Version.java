/*
 * A plain holder of three ints. The constructor takes contentId, modelId and status in that order
 * and stores each through its setter with no checks.
 */
package com.drabetro.service.zgjdw;

public class Version {
	private int contentId;
	private int modelId;
	private int status;
	
	public Version(int i, int j, int k)
	{
		setContentId(i);
		setModelId(j);
		setStatus(k);
	}
	
	public int getContentId() {
		return contentId;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
