/*
 * Supplies the pages of a tab pager: getItem builds a fresh fragment for each of four fixed
 * positions, while getCount reports whatever tab count the caller passed in. Before returning the
 * image or video page it sets the shared FilesData mode to "recent".
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.FilesData;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Gallery;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.fragments.ImageFragment;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.fragments.VideoFragment;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.Quotes;

public class ChartFragmentAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ChartFragmentAdapter(FragmentManager fragmentManager, int mNumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = mNumOfTabs;
    }

    /**
     * Positions map as 0 Quotes, 1 ImageFragment, 2 VideoFragment, 3 Gallery; a count above 4
     * would let the pager request a position that returns null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: // quotes
                return new Quotes();
            case 1: // image fragment
                ImageFragment imageFragment = new ImageFragment();
                // Sets static state shared with other screens, so the mode is switched as a side
                // effect whenever the pager creates this page.
                FilesData.setRecentOrSaved("recent");
                return imageFragment;
            case 2: // video fragment
                VideoFragment videoFragment = new VideoFragment();
                FilesData.setRecentOrSaved("recent");
                return videoFragment;
            case 3: // gallery
                return new Gallery();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Not tied to the four cases in getItem; the constructor argument alone decides how many
        // pages exist.
        return mNumOfTabs;
    }
}
