/*
 * Serves tutorial pages from a fixed list of fragments: a position maps directly to a list index,
 * and the list size is the page count.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.ak;

import java.util.List;

public class TutorialPagerAdapter extends ak 
{
    private List<Fragment> fragments;

    public TutorialPagerAdapter(aa fm, List<Fragment> fragments) 
    {
        super(fm);
        this.fragments = fragments;
    }
	
	
    @Override
    public Fragment a(int position) 
    {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return fragments.get(position);
    }

    @Override
    public int b() 
    {
        return fragments.size();
    }
}
