/*
 * Shows one survey and submits its answers. onCreate wires the header, share, back and submit
 * controls, sizes the cover image and reads the "contentid" extra. It records that id once through
 * NewsDealDBHelper and, when online, starts SurveyStartRunnable on a worker thread while the
 * progress bar shows; the offline and missing-id cases go to SurveyDetailHandler as message codes
 * 4 and 3. The handler and runnables get this activity and share its fields, such as surveyInfo,
 * optionContainer, valid and submitted. onClick runs submission through login, deadline,
 * duplicate, network and required-item checks before a SurveyAnswerSubmitTask thread sends the
 * collected answers.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.ApiResult;
import com.drabetro.model.FormField;
import com.drabetro.model.ListHeader;
import com.drabetro.model.Pagination;
import com.drabetro.model.SurveyItem;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DrabeTroSurveyDetail extends DrabeTroAbscractActivity implements
        View.OnClickListener {
    /**
     * Zero means no survey id was given; onCreate and the share action both treat 0 as missing.
     */
    int contentId = 0;
    Activity activity;

    private TextView headerView;
    TextView nameView;
    TextView timeView;
    TextView summaryView;
    TextView countView;
    SurveyItem surveyInfo;
    ImageView coverImage;
    EditText commentInput;
    Button submitButton;

    LinearLayout optionContainer;
    ProgressBar progressBar;

    /**
     * While true, a submit press that passes the login and deadline checks shows the
     * already-submitted notice instead of sending.
     */
    boolean submitted = false;
    /**
     * While false, submission is refused with the deadline notice, unless the login prompt is
     * shown first.
     */
    boolean valid = true;

    ApiResult surveyResult = null;

    ArrayList<FormField> itemList;

    @Override
    protected int getLayoutId() {
        return R.layout.drabetro_survey_vote;
    }

    /**
     * Created during construction, so it already exists when onCreate posts code 3 or 4 to it.
     */
    Handler handler = new SurveyDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.addActivity(this);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);
        ThemeHelper.applySecondaryBackground(this, R.id.submit_btn);
        // Starts as an empty item rather than null so onClick can call its getters before any
        // survey data arrives.
        surveyInfo = new SurveyItem();
        commentInput = (EditText) findViewById(R.id.comment_et);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.parent_linear);
        myLayout.setActivity(activity);
        myLayout.setEditText(commentInput);
        TextView shareBtn = (TextView) findViewById(R.id.right_tv);
        TextView backBtnTextView = (TextView) findViewById(R.id.top_back_btn);
        ThemeHelper.setIconText(activity, backBtnTextView, R.string.iconfont_arrow_left);
        ThemeHelper.setIconText(activity, shareBtn, R.string.iconfont_share);
        shareBtn.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        submitButton.setText(getString(R.string.submit));
        backBtnTextView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.top_title_tv);
        titleView.setText(getString(R.string.survey_detail));
        nameView = (TextView) findViewById(R.id.survey_name);
        timeView = (TextView) findViewById(R.id.survey_time);

        headerView = (TextView) findViewById(R.id.explain_tv);
        headerView.setText(getString(R.string.survey_explain));

        summaryView = (TextView) findViewById(R.id.description);

        countView = (TextView) findViewById(R.id.survey_participate_num);

        optionContainer = (LinearLayout) findViewById(R.id.survey_options);

        coverImage = (ImageView) findViewById(R.id.cover_image);
        // Starts hidden. The height keeps a 16:9 frame across the full screen width: a width of
        // 1080 gives 9*1080/16 = 607 after integer division, and multiplying before dividing
        // leaves truncation to the last step.
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        params.height = 9 * DrabeTro.screenWidth / 16;
        params.width = DrabeTro.screenWidth;
        coverImage.setLayoutParams(params);
        // A missing or zero extra leaves contentId at 0.
        if (getIntent().getIntExtra("contentid", 0) != 0) {
            contentId = getIntent().getIntExtra("contentid", 0);
        }
        if (contentId != 0) {
            // The id is packed into a Pagination as its page, with count 0 and page size 1. It is
            // saved only when the helper has no entry for that id, so reopening the same survey
            // does not store it twice.
            Pagination pagination = new Pagination();
            pagination.setPage(contentId);
            pagination.setCount(0);
            pagination.setPageSize(1);
            NewsDealDBHelper dealHelper = new NewsDealDBHelper(this);
            if (!dealHelper.existsByContentId(contentId)) {
                dealHelper.saveNewsDeal(pagination);
            }
            // The helper is closed straight away because it serves only this check and insert.
            dealHelper.close();
            if (CommonUtils.isNetworkAvailable(this)) {
                progressBar.setVisibility(View.VISIBLE);
                // Loading runs off the main thread, and the progress bar is shown first so the
                // wait is visible.
                new Thread(new SurveyStartRunnable(this)).start();
            } else {
                CommonUtils.sendMessage(handler, 4);
            }
        } else {
            CommonUtils.sendMessage(handler, 3);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Defaults to a single space; any exception while joining title, share URL and summary
        // with "###" is swallowed and leaves that default.
        String content = " ";
        try {
            content = surveyInfo.getTitle() + "###" + surveyInfo.getShareUrl() + "###"
                    + surveyInfo.getSummary();
        } catch (Exception e) {
        }
        switch (v.getId()) {
            case R.id.right_tv:
                // Sharing needs both a non-zero id and non-empty survey data; otherwise a
                // link-parameter error toast is shown.
                if (contentId != 0 && !CommonUtils.isEmptyValue(surveyInfo)) {
                    CommonUtils.shareContent(activity, false, null, content,
                            surveyInfo.getShareUrl(), surveyInfo.getThumb(),
                            surveyInfo.getTitle());
                } else {
                    ToastUtils.showToastRes(activity, R.string.link_param_error);
                }
                break;
            case R.id.top_back_btn:
                activity.finish();
                // The transition is applied right after finish, the same as on the back-key path
                // in onKeyDown.
                ShareUtils.applyTransition(activity, 1);
                break;
            case R.id.submit_btn:
                UserInfo userinfo = CommonUtils.getUserInfo(activity);
                // The checks run in a fixed order: login requirement (getCheckLogined() equals 1
                // and no user auth token), then the deadline flag, then the already-submitted
                // flag, then the answer checks. The first that fails shows its dialog and nothing
                // is sent.
                if (surveyInfo.getCheckLogined() == 1
                    && CommonUtils.isEmptyString(userinfo.getUserAuth())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.hint));
                    builder.setMessage(getString(R.string.survey_login_msg));
                    // The positive button uses SurveyDetailDismissListener, and the negative
                    // button, labelled for login, uses SurveyLoginPromptListener.
                    builder.setPositiveButton(getString(R.string.ok),
                            new SurveyDetailDismissListener(this)).setNegativeButton(
                            getString(R.string.setting_tologin),
                            new SurveyLoginPromptListener(this));
                    builder.create().show();
                } else if (!valid) {
                    CommonUtils.showAlertDialog(activity, getString(R.string.hint),
                            getString(R.string.survey_deadline_passed));
                } else if (submitted) {
                    CommonUtils.showAlertDialog(activity, getString(R.string.hint),
                            getString(R.string.survey_already_submitted));
                } else {
                    // With no option views there is nothing to answer, and this is reported with
                    // the no-internet message.
                    if (optionContainer.getChildCount() == 0) {
                        CommonUtils.showAlertDialog(activity, getString(R.string.hint),
                                activity.getString(R.string.survey_no_internet_msg));
                        break;
                    }
                    ArrayList<ListHeader> forms = new ArrayList<ListHeader>();
                    int childCount = 0;
                    childCount = optionContainer.getChildCount();
                    // Each option view carries its answer model as a view tag; the cast assumes
                    // every child was tagged with a ListHeader.
                    for (int i = 0; i < childCount; i++) {
                        ListHeader f = (ListHeader) optionContainer
                                .getChildAt(i).getTag();
                        forms.add(f);
                    }
                    if (forms.size() == 0) {
                        CommonUtils.showAlertDialog(activity, getString(R.string.hint),
                                activity.getString(R.string.survey_no_internet_msg));
                        break;
                    }
                    // Network is checked only after the answers are gathered, so an offline press
                    // still walks the option views.
                    if (!CommonUtils.isNetworkAvailable(activity)) {
                        CommonUtils.showAlertDialog(activity, getString(R.string.hint),
                                activity.getString(R.string.no_internet));
                    } else {
                        int count = forms.size();
                        boolean isError = false;
                        // a required item needs either a value or an image
                        for (int i = 0; i < count; i++) {
                            // A getColumnCount() of 1 marks an item as required. The first
                            // required item with both URL and icon empty ends the loop, so one
                            // dialog appears however many items fail.
                            if (forms.get(i).getColumnCount() == 1
                                    && CommonUtils.isEmptyString(forms.get(i).getUrl())
                                    && CommonUtils.isEmptyString(forms.get(i).getIcon())) {
                                CommonUtils.showAlertDialog(activity,
                                        getString(R.string.hint),
                                        activity.getString(R.string.survey_no_image_error));
                                isError = true;
                            }
                            if (isError) {
                                break;
                            }
                        }
                        if (!isError) {
                            // The button is made unclickable before the thread starts, so a second
                            // tap cannot begin another submission while the first runs.
                            submitButton.setClickable(false);
                            new Thread(new SurveyAnswerSubmitTask(this,
                                    userinfo, forms)).start();
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling from also running after this finish and
        // transition.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                ShareUtils.applyTransition(activity, 1);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics session tracking is paired here and in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
