/*
 * Serves a fixed list of fragments as ViewPager pages by position; passing a null FragmentManager
 * throws at construction because of the non-null assertion.
 */
package com.code.batlite.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FeedsVpAdapter(fm: FragmentManager?, var fragments: List<Fragment>) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
