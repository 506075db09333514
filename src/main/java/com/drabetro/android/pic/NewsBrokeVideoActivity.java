/*
 * Plays one video, whose path and list position come from the launching intent, in a
 * VideoDetailView and switches between a portrait layout and landscape full screen. The
 * full-screen button only requests an orientation. The real layout switch happens in
 * onConfigurationChanged, which sets isLandscape and calls enterFullscreen or exitFullscreen. The
 * lock button pins the current orientation; while locked, the full-screen button is ignored and
 * the back key unlocks instead of leaving. Every exit goes through finishPlayback, which releases
 * the player before finishing, and the delete button also returns the position to the caller.
 */
package com.drabetro.android.pic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTroAbscractActivity;
import com.drabetro.android.R;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;

import java.lang.reflect.Method;

public class NewsBrokeVideoActivity extends DrabeTroAbscractActivity implements View.OnClickListener {
    private RelativeLayout titleView;                //title

    private TextView backButton;

    private TextView titleBarText;


    /**
     * List index read from the "position" extra (0 if absent); it is returned unchanged with the
     * delete result so the caller knows which item to drop.
     */
    private int position;
    private String path;

    private RelativeLayout controllerBar;

    /**
     * True while the orientation is pinned by the lock button; it changes how the full-screen
     * button and the back key behave.
     */
    private boolean lockScreen = false;

    /**
     * Set only in onConfigurationChanged, so it follows the orientation actually applied rather
     * than the one last requested.
     */
    private boolean isLandscape = false;

    private VideoDetailView videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsbrokevideo;
    }

    /**
     * Type 0 calls restorePosition, 1 pauses and 2 releases; any other value, or a player not yet
     * found in onCreate, does nothing.
     */
    public void controlPlayer(final int type) {
        if (videoPlayer != null) {
            if (type == 0) {
                videoPlayer.restorePosition();
            } else if (type == 1) {
                videoPlayer.pausePlayback();
            } else if (type == 2) {
                videoPlayer.release();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.full_lock:
                if (!lockScreen) {
                    lockScreen = true;
                    view.setBackgroundResource(R.drawable.ic_locked);
                    // 在4.3以上支持4个角度的锁屏
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    } else {
                        setRequestedOrientation(computeOrientation());
                    }
                } else {
                    lockScreen = false;
                    view.setBackgroundResource(R.drawable.ic_lock);
                    // Unlocking hands rotation back to the sensor.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                }
                break;
            case R.id.full_screen:
                if (!lockScreen) {
                    // isLandscape changes only after the configuration change arrives, so two
                    // quick taps before it arrives both take the same branch.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        exitFullscreen();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        enterFullscreen();
                    }
                    // Each toggle posts a fresh delayed LandscapeRunnable; posts made earlier are
                    // not cancelled.
                    scheduleHideControls();
                }
                break;
            case R.id.newsbrokevideo_delete:

                // -1 is the value of Activity.RESULT_OK; the caller gets the position extra and
                // then the player is released.
                final Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(-1, intent);
                finishPlayback();
                break;
            case R.id.back:
                finishPlayback();
                break;

            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int computeOrientation() {
        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        final int rotation = getDisplayRotation();

        boolean landscape;
        if (display.getWidth() > display.getHeight()) {
            landscape = true;
        } else {
            landscape = false;
        }

        /*
         * 由于默认纵向的设备的自然显示方向是纵向的，
		 * 默认横向的设备的自然显示方向是横向的。
		 * 因此以下旋转是针对自然方向的。
		 */
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // A quarter turn swaps width and height, so flipping here turns the current shape into
            // the natural one.
            landscape = !landscape;
        }
        if (landscape) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    // On SDK 8 and above the reversed constants are returned; below that, the
                    // nearest unreversed orientation is used instead.
                    if (Build.VERSION.SDK_INT >= 8) {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= 8) {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else {
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                default:
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    if (Build.VERSION.SDK_INT >= 8) {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else {
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= 8) {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Reads the display rotation by calling getRotation through reflection. If any exception
     * occurs, rotation stays 0, which computeOrientation treats as Surface.ROTATION_0.
     */
    private int getDisplayRotation() {
        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int rotation = 0;

        if (Build.VERSION.SDK_INT >= 8) {
            // 在API8以前以下步骤并没有效果
            try {
                final Method getRotation = display.getClass().getDeclaredMethod("getRotation");
                rotation = ((Integer) getRotation.invoke(display)).intValue();
            } catch (final Exception e) {
            }
        } else {
            // Before SDK 8 the older getOrientation call provides the rotation value.
            rotation = display.getOrientation();
        }
        return rotation;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // 需要在AndroidManifest中加android:configChanges="orientation"
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            enterFullscreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            exitFullscreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (RelativeLayout) findView(R.id.title);
        ThemeHelper.applyThemeBackgroundTo(this, R.id.title);

        backButton = (TextView) findView(R.id.back);
        backButton.setOnClickListener(this);
        ThemeHelper.setIconText(this, backButton, R.string.txicon_goback_btn);

		/* title bar */
        titleBarText = (TextView) findView(R.id.title_text);
        titleBarText.setVisibility(View.VISIBLE);
        titleBarText.setText("视频详细");
        videoPlayer = (VideoDetailView) findView(R.id.vodeo_view);
        // Registers this activity as the player's view listener.
        videoPlayer.setOnViewListenter(NewsBrokeVideoActivity.this);
        findView(R.id.newsbrokevideo_delete).setOnClickListener(NewsBrokeVideoActivity.this);
        controllerBar = (RelativeLayout) findView(R.id.fullscreen_layout);
        position = getIntent().getIntExtra("position", 0);
        // path is null when the extra is missing; it goes to setVideo unchanged.
        path = getIntent().getStringExtra("path");
        videoPlayer.setVideo(path, "");
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is always consumed. When locked, the first press only unlocks and shows a toast; in
        // landscape it requests portrait; otherwise it finishes playback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!lockScreen) {
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullscreen();
                    scheduleHideControls();
                } else {
                    finishPlayback();
                }
            } else {
                lockScreen = false;
                findView(R.id.full_lock).setBackgroundResource(R.drawable.ic_lock);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                ToastUtils.showToastText(this.getApplication(), "已解锁");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishPlayback() {
        // Releases the player before finish, then applies transition 1 to the closing activity.
        controlPlayer(2);
        finish();
        ShareUtils.applyTransition(this, 1);
    }

    private void enterFullscreen() {
        if (videoPlayer != null) {
            controllerBar.setVisibility(View.GONE);
            // Hides the controller bar, switches the player's layout and sets FLAG_FULLSCREEN to
            // hide the status bar.
            videoPlayer.switchToLandscape();
            // 设置全屏属性
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void exitFullscreen() {
        if (videoPlayer != null) {
            controllerBar.setVisibility(View.VISIBLE);
            videoPlayer.switchToPortrait();
            // 取消全屏属性
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void scheduleHideControls() {
        // The Handler binds to the calling thread's looper, here the main thread, and runs the
        // runnable about 1000 ms later.
        final Handler h = new Handler();
        h.postDelayed(new LandscapeRunnable(this), 1000);
    }
}
