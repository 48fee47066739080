/*
 * Supplies a ViewPager with one page per fragment in a list. Each page's title is the entry at the
 * same index in a parallel title list.
 */
package com.fenmevex.base.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * fragment和标题适配器
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments; // 每个Fragment对应一个Page
    public List<String> titles; // 每个标题对应一个Page

    /**
     * The lists are stored as given, not copied, and both must be non-null. titles needs at least
     * as many entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size(); // 返回Page的个数
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position); // 返回每个Page的Fragment
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position); // 返回每个Page的标题
    }
}
