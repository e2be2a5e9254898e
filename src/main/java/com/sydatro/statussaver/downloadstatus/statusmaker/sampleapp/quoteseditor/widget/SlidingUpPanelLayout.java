package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel whose first child is its handle. COLLAPSED shows the handle alone, EXPANDED the other
 * children as well; a tap on the handle switches between the two.
 */
public class SlidingUpPanelLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    private PanelState panelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelState(panelState == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
            }
        });
        setPanelState(panelState);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        panelState = state;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(state == PanelState.EXPANDED ? VISIBLE : GONE);
        }
    }

    /**
     * The panel is opened by a tap, never dragged, so a list inside it needs no hand-over.
     */
    public void setScrollableView(View scrollableView) {
    }
}
