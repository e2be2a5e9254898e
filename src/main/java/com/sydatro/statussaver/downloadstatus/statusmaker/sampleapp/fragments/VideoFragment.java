/*
 * Shows the videos held by FilesData in a single-column list, using ImageFragment's layout with
 * the selection row hidden. Each onCreateView scans files, builds a RecyclerAdapter and stores the
 * RecyclerView and the adapter in static RvInstances fields. Whenever the fragment's menu becomes
 * visible, the fragment detaches and re-attaches itself. That runs onCreateView again, which
 * rescans the files and rebuilds the list.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.FilesData;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RecyclerAdapter;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RvInstances;

public class VideoFragment extends Fragment {


    
    LinearLayout linearLayout;
    public View v;


    public VideoFragment() {

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.st_video_image_fragment_jd, container, false);

        linearLayout =  v.findViewById(R.id.selection);
        // GONE rather than INVISIBLE, so the hidden gallery row takes no space above the list.
        linearLayout.setVisibility(View.GONE);



        try {

            // Both branches are identical. A NullPointerException from anywhere in the block is
            // caught only by reading its trace, and the view is returned with whatever setup
            // finished before it.
            if (!FilesData.getRecentOrSaved().equals("recent")) {

                RvInstances.recentVideoRv = v.findViewById(R.id.videoImageRecyclerView);
                RvInstances.recentVideoRv.setHasFixedSize(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
                RvInstances.recentVideoRv.setLayoutManager(mLayoutManager);

                FilesData.scrapWhatsAppFiles();
                // The scan runs before the video list is read. The adapter gets 'v' here, where
                // the image list passes 'i'.
                RvInstances.recentAdapterVideo = new RecyclerAdapter(FilesData.getWhatsAppFilesVideos(), getContext(), 'v');
                RvInstances.recentVideoRv.setAdapter(RvInstances.recentAdapterVideo);


            } else {
                RvInstances.recentVideoRv = v.findViewById(R.id.videoImageRecyclerView);
                RvInstances.recentVideoRv.setHasFixedSize(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
                RvInstances.recentVideoRv.setLayoutManager(mLayoutManager);

                FilesData.scrapWhatsAppFiles();
                RvInstances.recentAdapterVideo = new RecyclerAdapter(FilesData.getWhatsAppFilesVideos(), getContext(), 'v');
                RvInstances.recentVideoRv.setAdapter(RvInstances.recentAdapterVideo);



            }
        } catch (NullPointerException e) {

            e.getStackTrace();


        }



        return v;
    }





    /**
     * Detaches and re-attaches this fragment when it becomes visible, so its view
     * and video list are rebuilt.
     *
     * @param visible whether the fragment's menu is visible
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {

            // Detach and attach go in one transaction, so the view is torn down and rebuilt in a
            // single step. If there is no fragment manager yet, or the commit is refused, the
            // exception is logged and the fragment keeps its current view.
            try {
                Log.e("visible","true");
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.detach(this);
                ft.attach(this);
                ft.commit();
            } catch (Exception e) {
                Log.e("visible","exception");
                e.printStackTrace();
            }
        }
    }
}
