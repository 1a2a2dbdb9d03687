/*
 * Shows a list of messages as vertical pages, with one message fragment per page. getPage builds a
 * fragment the first time a position is asked for and keeps it in fragmentCache, and getPageCount
 * follows the size of messages. moveUp and moveDown first call the pager superclass. They then
 * call Logger.clearPreferences and replace the current cached fragment's params with a copy tagged
 * with this screen's page id and the arrow direction. finish returns a refresh result only for
 * category 9.
 */
package com.m3.app.android.app.dorranex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import screens.MrkunMessageFragment;
import screens.MrkunPageFragment;
import screens.PagerActivity;

import com.google.common.base.Present;
import com.m3.app.android.domain.dorranex.DorranexParams;
import com.m3.app.android.model.eop.LauncherId;
import com.m3.app.android.util.Logger;

import fl.h_2;

import java.util.ArrayList;

import pages.Page;

@SuppressLint("Registered")
public class DorranexActivity extends PagerActivity
{
    public static enum OnDorranexMessageLoadedEvent {
		INSTANCE
	}

	/**
	 * Assigned by the generated subclass from the layout views contents_container and
	 * fullscreen_video_layout.
	 */
	public ConstraintLayout contentsContainer;
	public RelativeLayout fullscreenVideoLayout;
	/**
	 * Starts as an empty list, so getPageCount is 0 until the intent extra "messages" replaces it.
	 */
	public ArrayList<DorranexParams> messages;
	public int categoryId;
	/**
	 * Maps a pager position to the fragment built for it, so each position gets exactly one
	 * fragment for the life of this activity.
	 */
	public final SparseArray<MrkunPageFragment> fragmentCache = new SparseArray();
	public boolean isFromRegisteredList = false;
	public LauncherId launcherId = LauncherId.DEFAULT;

	public DorranexActivity()
	{
		messages = new ArrayList();
	}

	@Override
	public Page getPage(int position)
	{
		// A fragment is built only when no entry exists for this position; later calls return the
		// cached one. For example, a first request for position 2 builds and stores a fragment,
		// and a second request returns that same instance. messages.get throws for a position
		// outside the list, so callers must stay below getPageCount().
		if (fragmentCache.indexOfKey(position) < 0)
		{
			DorranexParams params = messages.get(position);
			SparseArray<MrkunPageFragment> cache = fragmentCache;
			int fragmentId = MrkunMessageFragment.FRAGMENT_ID;
			Bundle bundle = new Bundle();
			// The arguments bundle passes the category, this page's message params and the
			// registered-list flag into the new fragment.
			bundle.putInt("categoryId", categoryId);
			bundle.putSerializable("dorranexParams", params);
			bundle.putBoolean("isFromRegisteredList", isFromRegisteredList);
			Fragment fragment = new MrkunMessageFragment();
			fragment.v0(bundle);
			((SparseArray) cache).put(position, fragment);
		}
		return fragmentCache.get(position);
	}

	@Override
	public int getPageCount()
	{
		return messages.size();
	}

	@Override
	public void moveDown()
	{
		// An IllegalStateException from the pager move is swallowed, so the preference clearing
		// and the param update below still run.
		try
		{
			super.moveDown();
		}
		catch (IllegalStateException illegalstateexception) { }
		Logger.clearPreferences(this);
		// Looks up the page the pager now shows. A position whose fragment was never built gives
		// null, and then no update happens.
		MrkunPageFragment fragment = (MrkunPageFragment) fragmentCache.get(viewPager.getCurrentItem());
		if (fragment != null)
		{
			// Replaces the fragment's params with a copy that carries this screen's page id and
			// "arrow_down", recording the direction of the move on the current page.
			DorranexParams params = fragment.getDorranexParams()
            .withPageContext(new Present("m3comapp_2_2"))
            .withMkep(new Present("arrow_down"));
			h_2.e(params, "<set-?>");
			fragment.dorranexParams = params;
		}
	}

	@Override
	public void moveUp()
	{
		try
		{
			super.moveUp();
		}
		catch (IllegalStateException illegalstateexception) { }
		Logger.clearPreferences(this);
		MrkunPageFragment fragment = (MrkunPageFragment) fragmentCache.get(viewPager.getCurrentItem());
		if (fragment != null)
		{
			// Same as moveDown, but tags the params with "arrow_up".
			DorranexParams params = fragment.getDorranexParams()
            .withPageContext(new Present("m3comapp_2_2"))
            .withMkep(new Present("arrow_up"));
			h_2.e(params, "<set-?>");
			fragment.dorranexParams = params;
		}
	}

	@Override
	public void finish()
	{
		int i = categoryId;
		// Only category 9 sets a result: RESULT_OK (-1) with dorranexRefresh set to true. Other
		// categories finish without setting a result here.
		if (i == 9)
		{
			Intent intent1 = new Intent();
			intent1.putExtra("dorranexRefresh", true);
			setResult(-1, intent1);
		}
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public String getPageId()
	{
		// The same id is used to tag params in moveUp and moveDown, and it is also passed to page
		// tracking in the subclass.
		return "m3comapp_2_2";
	}
}
