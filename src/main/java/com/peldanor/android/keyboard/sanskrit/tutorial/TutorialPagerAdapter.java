/*
 * Serves tutorial pages from a fixed list of fragments: a position maps directly to a list index,
 * and the list size is the page count.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter 
{
    private List<Fragment> fragments;

    public TutorialPagerAdapter(FragmentManager fm, List<Fragment> fragments) 
    {
        super(fm);
        this.fragments = fragments;
    }
	
	
    @Override
    public Fragment getItem(int position) 
    {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() 
    {
        return fragments.size();
    }
}
