/*
 * Runs a two-page tutorial in a ViewPager, each page a TutorialPageFragment built from a string
 * resource, with skip, previous, next and done buttons and two page indicator icons. showPage is
 * the single place that sets button visibility and indicators for a page index. It is called from
 * onCreate, from the page change listener and from the previous and next buttons. viewPager and
 * tracker are package-private because those listeners read them directly.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.peldanor.android.keyboard.sanskrit.AnalyticsApplication;
import com.peldanor.android.keyboard.sanskrit.R;

import java.util.ArrayList;
import java.util.List;

public class TypingTutorialActivity extends FragmentActivity
{
	Tracker tracker;
	
	ViewPager viewPager;
	
	private ImageButton prevButton;
	private ImageButton skipButton;
	private ImageButton nextButton;
	private ImageButton doneButton;
	
	private ImageView icon1;
	private ImageView icon2;
	
	private TutorialPagerAdapter adapter;
	
	private void updateIcons(boolean selected1, boolean selected2)
	{
		if(selected1)
		{
			icon1.setImageResource(R.drawable.page_selected_icon_light);
		}
		else
		{
			icon1.setImageResource(R.drawable.page_icon_light);
		}
		
		if(selected2)
		{
			icon2.setImageResource(R.drawable.page_selected_icon_light);
		}
		else
		{
			icon2.setImageResource(R.drawable.page_icon_light);
		}
	}

	/**
	 * Only indices 0 and 1 are handled; any other index leaves the buttons and icons unchanged.
	 * Page 0 offers skip and next and page 1 offers previous and done, so the buttons cannot step
	 * past either end.
	 */
	final void showPage(int index)
	{
		switch(index)
		{
			case 0:
			{
				skipButton.setVisibility(View.VISIBLE);
				prevButton.setVisibility(View.GONE);
				doneButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
				
				updateIcons(true, false);
				break;
			}
			case 1:
			{
				skipButton.setVisibility(View.GONE);
				prevButton.setVisibility(View.VISIBLE);
				doneButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
				
				updateIcons(false, true);
				break;
			}
		}
	}
	
	private void bindViews()
	{
		prevButton = (ImageButton)findViewById(R.id.page_prev);
		prevButton.setOnClickListener(new PreviousPageListener(this));
		
		nextButton = (ImageButton)findViewById(R.id.page_next);
		nextButton.setOnClickListener(new NextPageListener(this));
		
		skipButton = (ImageButton)findViewById(R.id.page_skip);
		skipButton.setOnClickListener(new SkipTutorialListener(this));
		
		doneButton = (ImageButton)findViewById(R.id.page_done);
		doneButton.setOnClickListener(new DoneTutorialListener(this));

		icon1 = (ImageView)findViewById(R.id.page_icon1);
		icon2 = (ImageView)findViewById(R.id.page_icon2);
	}
	
	/**
	 * List order is page order; showPage and the two indicator icons assume exactly two entries.
	 */
	private List<Fragment> createFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		
		fragments.add(TutorialPageFragment.newInstance(getString(R.string.tutorial_1)));
		fragments.add(TutorialPageFragment.newInstance(getString(R.string.tutorial_2)));
		
		return fragments;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
		
		setContentView(R.layout.tutorial);
		
		bindViews();
		
		List<Fragment> fragments = createFragments();
		
		adapter = new TutorialPagerAdapter(getSupportFragmentManager(), fragments);
		
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TutorialPageChangeListener(this));
		
		// A ViewPager starts at item 0, so the controls are set for page 0 directly rather than
		// waiting for a page change.
		showPage(0);
	}
}
