package com.sollelix.android.google.soundmassage.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollelix.android.google.soundmassage.R;

/**
 * Places the screens' ad banner. No ad network is named anywhere in the app, so this is a plain
 * stand-in: the banner is a placeholder box with the word "Ad" in the screen's ad container.
 */
public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	public void createAdView(Activity activity, RelativeLayout container) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		float density = activity.getResources().getDisplayMetrics().density;
		container.addView(banner, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
	}

	/** Shows or hides the banner of the activity's ad container. */
	public void setVisibleAdView(Activity activity, int visibility) {
		View container = activity.findViewById(R.id.common_viewgroup_ad_container);
		if (container != null) {
			container.setVisibility(visibility);
		}
	}
}
