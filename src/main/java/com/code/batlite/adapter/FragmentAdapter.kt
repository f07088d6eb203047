/*
 * With a null list the count is 0, so the pager never calls getItem.
 */
package com.code.batlite.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager over the tip pages; a null list shows no page.
 */
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>?) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Throws if the list is null, which cannot happen while getCount returns 0 for that case.
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }
}
