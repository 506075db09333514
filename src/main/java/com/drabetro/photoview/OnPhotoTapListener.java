/*
 * Told when the user taps the picture shown in a PhotoView. x and y give the tap's place on the
 * picture as fractions of its width and height (0 to 1); taps outside the picture are not
 * reported.
 */
package com.drabetro.photoview;

import android.view.View;

public interface OnPhotoTapListener {

	void onPhotoTap(View view, float x, float y);
}
