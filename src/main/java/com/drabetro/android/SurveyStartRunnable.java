/*
 * Starts a new SurveyLoadThread for the survey screen on each run, moving the load off the calling
 * thread.
 */
package com.drabetro.android;

/**
 * 加载投票
 * 
 */
 class SurveyStartRunnable implements Runnable {

    final DrabeTroSurveyDetail detail;

     SurveyStartRunnable(DrabeTroSurveyDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        SurveyLoadThread loadThread = new SurveyLoadThread(detail);
        loadThread.start();
    }

}
