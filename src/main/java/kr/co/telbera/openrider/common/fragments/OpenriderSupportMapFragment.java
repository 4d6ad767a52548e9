/*
 * Wraps the map fragment's view in a FrameLayout that passes every touch event to a registered
 * listener before normal dispatch, so callers can watch map gestures without taking them.
 * onCreateView must run first. It stores the inner map view that getView and setPerformClick use.
 */
package kr.co.telbera.openrider.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class OpenriderSupportMapFragment extends SupportMapFragment {

    public OnTouchListener mListener;
    public TouchableWrapper mTouchView;
    public View              mOriginalContentView;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);
        mTouchView    = new TouchableWrapper(getActivity());
        mTouchView.addView(mOriginalContentView);

        return mTouchView;
    }

    /**
     * Returns the inner map view, not the wrapper that onCreateView gives the framework. It is
     * null until onCreateView has run.
     */
    @Override
    public View getView() {
        return mOriginalContentView;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public void setPerformClick() {
    	mOriginalContentView.performClick();
    }

    public interface OnTouchListener {
        public abstract void onTouch(MotionEvent event);
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (mListener != null) {
                mListener.onTouch(event);
            }
            // The listener only observes, and the event still reaches the map.
            return super.dispatchTouchEvent(event);
        }
    }

}
