/*
 * Builds the friend screen: a keyword search bar that opens a search result activity, two tab
 * headers, and a two-page ViewPager holding a following list and a follower list. onCreateView
 * wires the views and reuses any page fragments the child FragmentManager already holds under the
 * pager's tag pattern. It stores those pages in arrFragments, which both the adapter and the page
 * listener read. Changing the page marks that page's header and calls loadDataFragment on it, and
 * a "refreshFriend" message from the activity reloads both pages. An options-menu item shows a
 * progress dialog and opens a share chooser with a recommend link, and the dialog is dismissed
 * when the fragment resumes.
 */
package kr.co.telbera.openrider.service.friend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.constants.OpenriderConstants;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseFragment;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.service.friend.activity.FriendSearchResultListActivity;

/**
 * 클래스 설명 : Bottom Navigation Bar - Friend Page
 */

public class FriendFragment extends BaseFragment {

    private ImageButton ibSearch, ibKeywordDelete;
    private EditText etKeyword;
    private RelativeLayout rLayoutFollowing, rLayoutFollower;

    private ViewPager vpFriend;
    private FriendFollowingFragment fragmentFriendFollowing;
    private FriendFollowerFragment fragmentFriendFollower;
    /**
     * Index 0 is the following page and index 1 the follower page; the adapter and onPageSelected
     * both index into it, so its order must match the tab positions.
     */
    private Fragment[] arrFragments;

    /**
     * Kept so onResume and a repeated sendRecommend can dismiss the dialog left open while the
     * share chooser is shown.
     */
    private DialogProgress dialogProgress;

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so the host calls onCreateOptionsMenu and the recommend item appears.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend, container, false);

        etKeyword = (EditText)v.findViewById(R.id.fragmentFriendMainEditTextKeyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reuses the search button's click path so the keyboard search key and the
                    // button run the same keyword check; returning false leaves the default
                    // handling of the action in place.
                    ibSearch.performClick();
                }
                return false;
            }
        });
        ibKeywordDelete = (ImageButton)v.findViewById(R.id.fragmentFriendMainImageButtonKeywordDelete);
        ibKeywordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText("");
            }
        });
        ibSearch = (ImageButton)v.findViewById(R.id.fragmentFriendMainImageButtonSearch);
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A blank or whitespace-only keyword starts nothing; the trimmed keyword is
                    // passed as the searchKeyword extra.
                    if(etKeyword.getText().toString().trim().length() > 0) {
                        Intent i = new Intent(getActivity(), FriendSearchResultListActivity.class);
                        i.putExtra("searchKeyword", etKeyword.getText().toString().trim());
                        // Started through the host activity, so the result is delivered to the
                        // activity's onActivityResult under FRIEND_SEARCH_RESULT_LIST.
                        getActivity().startActivityForResult(i, OpenriderConstants.ActivityRequestCode.FRIEND_SEARCH_RESULT_LIST);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rLayoutFollowing = (RelativeLayout)v.findViewById(R.id.fragmentFriendMainLinearLayoutFollowing);
        rLayoutFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the following page; the header highlight comes from
                // onPageSelected, not from this click.
                vpFriend.setCurrentItem(0);
            }
        });
        rLayoutFollower = (RelativeLayout)v.findViewById(R.id.fragmentFriendMainLinearLayoutFollower);
        rLayoutFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpFriend.setCurrentItem(1);
            }
        });

        // FragmentPager
        arrFragments = new Fragment[2];

        // FragmentPagerAdapter tags each page it adds as "android:switcher:" + pager id + ":" +
        // position. After a recreation the child manager may still hold those pages, so they are
        // looked up first and new instances are made only when none is found. This keeps
        // arrFragments pointing at the fragments the pager actually shows.
        fragmentFriendFollowing = (FriendFollowingFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentFriendMainViewpager + ":0");
        if(fragmentFriendFollowing == null) {
            fragmentFriendFollowing = FriendFollowingFragment.newInstance();
        }
        fragmentFriendFollower = (FriendFollowerFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentFriendMainViewpager + ":1");
        if(fragmentFriendFollower == null) {
            fragmentFriendFollower = FriendFollowerFragment.newInstance();
        }

        arrFragments[0] = fragmentFriendFollowing;
        arrFragments[1] = fragmentFriendFollower;

        vpFriend = (ViewPager)v.findViewById(R.id.fragmentFriendMainViewpager);
        vpFriend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vpFriend.setAdapter(new FriendViewPagerAdapter(getChildFragmentManager()));
        // A limit of 2 keeps both pages created while either one is shown.
        vpFriend.setOffscreenPageLimit(2);
        vpFriend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the header for the new page, then casts that page to
                // BaseSupportFragment to reload it, so each entry in arrFragments must be a
                // BaseSupportFragment.
                setLayoutTab(position);
                ((BaseSupportFragment) arrFragments[position]).loadDataFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Setting the current item to 0 while it is already 0 does not fire onPageSelected, so the
        // first header is highlighted directly.
        setLayoutTab(0);
        vpFriend.setCurrentItem(0);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the following header again once the activity is created, whatever page the pager
        // currently shows.
        setLayoutTab(0);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Replaces the passed inflater with the activity's menu inflater before inflating the
            // friend menu; any exception is printed and the menu is left as it was.
            inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.fragment_friend_main_menu, menu);
            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_friend_recommend :
                // Returning true marks the recommend item handled; every other item falls through
                // to the superclass.
                sendRecommend();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Dismisses the progress dialog that sendRecommend left open once the user comes back from
        // the share chooser.
        if(dialogProgress != null) {
            dialogProgress.dismiss();
        }
        super.onResume();
    }

    @Override
    public void sendDataFromActivity(String key, Object data) {
        // Ignored while the fragment is not attached; only the "refreshFriend" key reloads both
        // pages, and the data argument is not used.
        if(isAdded()) {
            if("refreshFriend".equals(key)) {
                fragmentFriendFollowing.loadDataFragment();
                fragmentFriendFollower.loadDataFragment();
            }
        }
    }

    /* 뷰페이저 탭선택 레이아웃 표시 */
    private void setLayoutTab(int position) {
        // Positions 0 and 1 select exactly one header; any other position clears both.
        if(position == 0) {
            rLayoutFollowing.setSelected(true);
        } else {
            rLayoutFollowing.setSelected(false);
        }
        if(position == 1) {
            rLayoutFollower.setSelected(true);
        } else {
            rLayoutFollower.setSelected(false);
        }
    }

    public void sendRecommend() {
        try {
            if(dialogProgress != null) {
                dialogProgress.dismiss();
            }
            // Any earlier dialog is dismissed first so dialogProgress holds only one; the new
            // dialog stays up until onResume.
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs in its own try block, so a failure to show the dialog still lets the share
            // chooser start.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend_link));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.common_friend_recommend)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FriendViewPagerAdapter extends FragmentPagerAdapter {
        public FriendViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    return arrFragments[position];
                case 1:
                    return arrFragments[position];
            }
            // Positions other than 0 and 1 fall back to the first page, though getCount limits
            // positions to the array length of 2.
            return arrFragments[0];
        }

        @Override
        public int getCount() {
            return arrFragments.length;
        }
    }

}
