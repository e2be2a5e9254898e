// Stand-in for com.viewpagerindicator.PageIndicator (ViewPagerIndicator), which no registry here serves as a jar or aar.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator {

    void setViewPager(ViewPager viewPager);
}
