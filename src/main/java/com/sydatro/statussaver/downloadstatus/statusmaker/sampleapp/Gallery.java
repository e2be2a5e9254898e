/*
 * Shows the user's saved images and videos in two tabs, each backed by its own two-column grid
 * RecyclerView; selecting a tab shows one list and hides the other. initVariables builds the tabs
 * and calls goToSavedStoriesTab to have FilesData load saved files. initData wires the tab
 * listener and builds image and video adapters from FilesData's lists in reversed order. The
 * adapters are also published through static RvInstances fields, which onResume checks before
 * re-reading FilesData and swapping in fresh adapters. Becoming menu-visible detaches and
 * re-attaches the fragment so that its view is rebuilt.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RecyclerAdapterSaved;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RvInstances;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Gallery extends BaseFragment {




    /**
     * The fragment system recreates fragments through a public no-argument constructor, so any
     * parameters must go through newInstance and the arguments Bundle instead.
     */
    public Gallery() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Gallery.
     */
    public static Gallery newInstance(String param1, String param2) {
        // Parameters are stored in the arguments Bundle rather than in fields, so they survive
        // recreation and are read back in onCreate.
        Gallery fragment = new Gallery();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // Casts the application to Global to reach its shared FirebaseAnalytics instance; this
        // throws ClassCastException if the hosting application is any other type.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Gallery Activity");
        ((Global)getActivity().getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // Arguments are absent when the fragment is built with the bare constructor, in which case
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * These fields are package-private so that Gallery_ViewBinding can assign them and null them
     * on unbind.
     */
    @BindView(R.id.simpleTabLayout)
    TabLayout tabLayout ;

    @BindView(R.id.rvImages)
    RecyclerView rvImage ;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos ;


    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The order of addTab fixes the positions: images get 0 and videos get 1, which the tab
        // listener in initData relies on.
        TabLayout.Tab imagesTab = tabLayout.newTab();
        TabLayout.Tab videosTab = tabLayout.newTab();

        imagesTab.setText("Images");
        videosTab.setText("Videos");

        tabLayout.addTab(imagesTab);

        tabLayout.addTab(videosTab);



        // Moves the indicator to the currently selected tab; TabLayout auto-selects the first tab
        // added, so this is normally the images tab.
        tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition(), 0f, true);

        goToSavedStoriesTab();


    }



    /**
     * Must run before FilesData.getSavedFilesImages/getSavedFilesVideos are read, which is why
     * both initVariables and onResume call it first.
     */
    private void goToSavedStoriesTab() {
        FilesData.scrapSavedFiles();
        FilesData.setRecentOrSaved("saved");
    }

    @Override
    protected int getLayoutResource() {
        return (R.layout.fragment_gallery);

    }

    @Override
    protected void onPhotoTaken(String filePath) {
        //No impl for this fragment
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only changes of tab act; unselect and reselect do nothing. Position 0 shows images, and
        // any other position shows videos.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0)
                {
                    rvImage.setVisibility(View.VISIBLE);
                    rvVideos.setVisibility(View.GONE);
                }else
                {
                    rvImage.setVisibility(View.GONE);

                    rvVideos.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each RecyclerView gets its own GridLayoutManager because one LayoutManager cannot be
        // attached to two RecyclerViews at once.
        GridLayoutManager lm=new GridLayoutManager(getContext(),2);
        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(lm);

        GridLayoutManager lm1=new GridLayoutManager(getContext(),2);
        rvVideos.setHasFixedSize(true);
        rvVideos.setLayoutManager(lm1);

        ArrayList<File> al = FilesData.getSavedFilesImages();
        ArrayList<File> al2 = FilesData.getSavedFilesVideos();







        //reversing because older must come at last
        Collections.reverse(al);
        // The reversal is done in place on the lists FilesData returns.
        Collections.reverse(al2);
        // The char flag tells RecyclerAdapterSaved which kind of list it holds: 'i' for images,
        // 'v' for videos.
        RecyclerAdapterSaved adapterImage = new RecyclerAdapterSaved(al, getContext(), 'i');
        RecyclerAdapterSaved adapterVideo = new RecyclerAdapterSaved(al2, getContext(), 'v');

        // Publishing the adapters statically lets code outside this fragment reach them; onResume
        // treats a non-null value as a sign that adapters were already built.
        RvInstances.savedAdapterImages = adapterImage;
        RvInstances.savedAdapterVideo = adapterVideo;

        rvImage.setAdapter(adapterImage);
        rvVideos.setAdapter(adapterVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
        //refresh proper content
        goToSavedStoriesTab();
        // Instead of refreshing the old adapter's data, a new adapter is built from a freshly read
        // and reversed list, then stored back in RvInstances and set on the view.
        if(RvInstances.savedAdapterImages!=null){
            RvInstances.savedAdapterImages.notifyDataSetChanged();

            rvImage.removeAllViews();

            ArrayList<File> al = FilesData.getSavedFilesImages();
            //reversing because older must come at last
            Collections.reverse(al);

            RecyclerAdapterSaved info = new RecyclerAdapterSaved(al, getContext(), 'i');
            RvInstances.savedAdapterImages = info;
            rvImage.setAdapter(info);
        }
        if(RvInstances.savedAdapterVideo!=null)
        {



            // The video branch mirrors the image branch, replacing the adapter with one built from
            // a freshly read list.
            rvVideos.removeAllViews();

            ArrayList<File> al = FilesData.getSavedFilesVideos();
            //reversing because older must come at last
            Collections.reverse(al);

            RecyclerAdapterSaved info = new RecyclerAdapterSaved(al, getContext(), 'v');
            RvInstances.savedAdapterVideo = info;
            rvVideos.setAdapter(info);
            RvInstances.savedAdapterVideo.notifyDataSetChanged();
        }

    }


    //for refreshing the fragments
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Detaching and then attaching in one transaction tears down and rebuilds this fragment's
        // view, so the lists are rebuilt whenever it becomes visible.
        if (menuVisible) {

            try{
            Log.e("visible","true");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this);
            ft.attach(this);
            ft.commit();
            }catch(Exception e)
            {
                Log.e("visible","exception");
                e.printStackTrace();
            }
        }
    }

}
