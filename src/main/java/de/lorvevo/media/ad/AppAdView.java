/*
 * A button that cycles through icons of apps whose launcher package is not found on the device,
 * and that opens the shown ad's URI with ACTION_VIEW when clicked, logging a page view through the
 * analytics tracker first. Each constructor fetches the tracker and then calls init, which fills
 * appAds from four icon and URI resource pairs and starts adRunnable on the handler. The field
 * actual is shared by the runnable, which sets it, and onClick, which reads it. The runnable keeps
 * reposting itself until onDetachedFromWindow removes it.
 */
package de.lorvevo.media.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class AppAdView extends Button implements View.OnClickListener {
	
	private List<AppAd> appAds = new ArrayList<AppAd>();
	private AppAd actual;
    public GoogleAnalyticsTracker tracker;
    
	private Handler handler = new Handler();
	
	// Shows a random ad every 10 seconds, hides the view when there is none
	private Runnable adRunnable = new Runnable(){
		public void run(){
			// With no ads the view is hidden, and nothing here makes it visible again.
			if(appAds.size()>0) {
				// Math.random() is in [0,1), so the truncated product is an index from 0 to
				// size-1; with 3 ads, 0.7 gives 2.1 and then index 2.
				actual = appAds.get((int)(Math.random()*appAds.size()));
				setBackgroundDrawable(new BitmapDrawable(actual.getIcon()));
			} else
				setVisibility(View.INVISIBLE);
			// It reposts itself whether or not ads exist, so the loop runs until
			// onDetachedFromWindow removes it.
			handler.postDelayed(adRunnable, 10000);
		}
	};

	public AppAdView(Context context) {
		super(context);
		tracker = GoogleAnalyticsTracker.getInstance();
	    init();
	}

	public AppAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tracker = GoogleAnalyticsTracker.getInstance();
	    init();
	}
    
	public AppAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tracker = GoogleAnalyticsTracker.getInstance();
	    init();
	}
	
	private void init() {
		if(!isAppInstalled(getContext().getString(R.string.dd_uri)))
			appAds.add(new AppAd(BitmapFactory.decodeResource(getResources(), R.drawable.dd_icon), getContext().getString(R.string.dd_uri)));	
		if(!isAppInstalled(getContext().getString(R.string.ppc_uri)))
			appAds.add(new AppAd(BitmapFactory.decodeResource(getResources(), R.drawable.ppc_icon), getContext().getString(R.string.ppc_uri)));
		if(!isAppInstalled(getContext().getString(R.string.sb_uri)))
			appAds.add(new AppAd(BitmapFactory.decodeResource(getResources(), R.drawable.sb_icon), getContext().getString(R.string.sb_uri)));
		if(!isAppInstalled(getContext().getString(R.string.mar_uri)))
			appAds.add(new AppAd(BitmapFactory.decodeResource(getResources(), R.drawable.mar_icon), getContext().getString(R.string.mar_uri)));
		// Removing first keeps a second copy of the runnable from being queued.
		handler.removeCallbacks(adRunnable); 
		handler.post(adRunnable);
		
		setOnClickListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(adRunnable);
		super.onDetachedFromWindow();
	}
	
	private boolean isAppInstalled(String uri) {
	    Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
	    launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    boolean installed = false;
	    
	    PackageManager manager = getContext().getPackageManager();
	    // Only activities in the launcher category are checked, so an app without a launcher entry
	    // counts as not installed.
	    List<ResolveInfo> apps = manager.queryIntentActivities(launcherIntent, 0);
	    for (ResolveInfo ri : apps) {
		   	// This is a substring test on the whole URI, so any package name appearing anywhere in
		   	// it counts as a match.
		   	if(uri.contains(ri.activityInfo.packageName)) {
		        installed = true;
		        break;
		    }
		}
	    return installed;
	}

	public void onClick(View v) {
		// actual stays null until the runnable has shown an ad, so clicks before that, or with an
		// empty list, do nothing.
		if(v==this && actual!=null) {
			tracker.trackPageView("AppAdClick/" + actual.getUri());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actual.getUri()));
			getContext().startActivity(intent);
		}		
	}
	
	/**
	 * Each ad triggers a fresh package query; appAds only holds ads that were missing at init, so
	 * the result is the apps installed since then.
	 */
	public List<AppAd> getInstalledApps() {
		List<AppAd> installedApps = new ArrayList<AppAd>();
		for(AppAd ad : appAds) {
			if(isAppInstalled(ad.getUri()))
				installedApps.add(ad);
		}
		return installedApps;
	}

}
