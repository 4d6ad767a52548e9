package kr.co.telbera.openrider.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the older Java fragments: the host asks each to (re)load its data.
 */
public abstract class BaseSupportFragment extends Fragment {

    /**
     * The host calls this whenever the fragment should load or reload its data.
     */
    public abstract void loadDataFragment();
}
