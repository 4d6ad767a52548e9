/*
 * Runs the club home screen: a keyword search box and a three-page ViewPager of best, new and
 * own-club lists, with the tab layouts kept in step with the page. Child fragments are first
 * looked up in the child fragment manager and created only when absent, then stored in
 * arrFragments, which the pager adapter hands out by position. Selecting a page highlights its tab
 * and asks that page to load, while the "refreshClub" action forces a refresh on all three. The
 * menu's create entry opens club creation only when the stored user level is at least 10.
 */
package kr.co.telbera.openrider.service.club.fragment;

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
import kr.co.telbera.openrider.common.fragment.BaseFragment;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;
import kr.co.telbera.openrider.common.utils.DialogUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.service.club.activity.ClubCreateModifyActivity;
import kr.co.telbera.openrider.service.club.activity.ClubSearchResultListActivity;

import org.json.JSONObject;

public class ClubFragment extends BaseFragment {

    private EditText etKeyword;
    private ImageButton ibKeywordDelete, ibSearch;
    private RelativeLayout rLayoutBest, rLayoutNew, rLayoutMyClub;
    private ClubBestFragment fragmentClubBest;
    private ClubNewFragment fragmentClubNew;
    private ClubMyClubFragment fragmentClubMyClub;
    private ViewPager vpClub;
    /**
     * Index-aligned with the tabs: 0 best, 1 new, 2 my club. It is filled in onCreateView before
     * the adapter, which reads it, is attached.
     */
    private Fragment[] arrFragments;

    public static ClubFragment newInstance() {

        ClubFragment fragmentClub = new ClubFragment();

        return fragmentClub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club, container, false);

        etKeyword = v.findViewById(R.id.etClubMainKeyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action goes through the same path as the search button.
                // Returning false lets the editor's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });

        ibKeywordDelete = v.findViewById(R.id.ibClubMainKeywordDelete);
        ibKeywordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText("");
            }
        });

        ibSearch = v.findViewById(R.id.ibClubMainSearch);
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or whitespace-only keywords are ignored. The trimmed keyword goes out
                    // as "searchKeyword" with request code 73, and the result goes to the host
                    // activity.
                    if (etKeyword.getText().toString().trim().length() > 0) {
                        Intent intent = new Intent(getActivity(), ClubSearchResultListActivity.class);
                        intent.putExtra("searchKeyword", etKeyword.getText().toString().trim());

                        getActivity().startActivityForResult(intent, 73);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rLayoutBest = v.findViewById(R.id.rLayoutClubMainBest);
        // Tab taps only change the page; tab highlighting and data loading happen in
        // onPageSelected.
        rLayoutBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpClub.setCurrentItem(0);
            }
        });

        rLayoutNew = v.findViewById(R.id.rLayoutClubMainNew);
        rLayoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpClub.setCurrentItem(1);
            }
        });

        rLayoutMyClub = v.findViewById(R.id.rLayoutClubMainMyClub);
        rLayoutMyClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpClub.setCurrentItem(2);

            }
        });

        arrFragments = new Fragment[3];

        // Child fragments already held by the child manager are reused; new ones are created only
        // when missing. The pager adapter returns these instances.
        fragmentClubBest = null;
        fragmentClubNew = null;
        fragmentClubMyClub = null;
        // Matching uses the exact class, so only these three types are picked up, and null entries
        // in the manager's list are skipped.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f == null) {
                continue;
            }
            if (f.getClass() == ClubBestFragment.class) {
                fragmentClubBest = (ClubBestFragment) f;
            } else if (f.getClass() == ClubNewFragment.class) {
                fragmentClubNew = (ClubNewFragment) f;
            } else if (f.getClass() == ClubMyClubFragment.class) {
                fragmentClubMyClub = (ClubMyClubFragment) f;
            }
        }
        if (fragmentClubBest == null) {
            fragmentClubBest = ClubBestFragment.newInstance();
        }
        if (fragmentClubNew == null) {
            fragmentClubNew = ClubNewFragment.newInstance();
        }
        if (fragmentClubMyClub == null) {
            fragmentClubMyClub = ClubMyClubFragment.newInstance();
        }

        arrFragments[0] = fragmentClubBest;
        arrFragments[1] = fragmentClubNew;
        arrFragments[2] = fragmentClubMyClub;

        vpClub = v.findViewById(R.id.viewPagerClubMain);
        vpClub.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        vpClub.setAdapter(new ClubViewPagerAdapter(getChildFragmentManager()));
        // There are only three pages, so a limit of 3 keeps all of them alive off screen instead
        // of destroying and recreating them while swiping.
        vpClub.setOffscreenPageLimit(3);
        vpClub.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast requires every page to extend BaseSupportFragment; the page's own
                // loadDataFragment decides whether to fetch.
                setLayoutTab(position);
                ((BaseSupportFragment) arrFragments[position]).loadDataFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setLayoutTab(0);
        vpClub.setCurrentItem(0);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setLayoutTab(0);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        try {
            // Inflates with the activity's inflater rather than the one passed in. An exception
            // here is logged so the menu failure doesn't crash the screen.
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_club_main, menu);

            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isCheck = false;

        switch (item.getItemId()) {
            case R.id.menuClubMainCreate: {
                isCheck = true;
                createClub();
                break;
            }
            default:
                break;
        }

        // Only the create item is consumed; every other item goes to the superclass.
        return isCheck ? true : super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter calls getItem only when its manager doesn't already hold that page. The
     * prebuilt instances are returned, and an out-of-range position falls back to the first page.
     */
    private class ClubViewPagerAdapter extends FragmentPagerAdapter {

        public ClubViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return arrFragments[position];
                case 1:
                    return arrFragments[position];
                case 2:
                    return arrFragments[position];
                default:
                    return arrFragments[0];
            }
        }

        @Override
        public int getCount() {

            return arrFragments.length;
        }
    }

    @Override
    public void sendDataFromActivity(String action, Object obj) {
        // "refreshClub" calls the forced refresh on each page; it is ignored while this fragment
        // is not added. The three fields are set in onCreateView, so this must not run before it.
        if (isAdded()) {
            if ("refreshClub".equals(action)) {
                fragmentClubBest.loadDataFragment(true);
                fragmentClubNew.loadDataFragment(true);
                fragmentClubMyClub.loadDataFragment(true);
            }
        }
    }

    /**
     * Highlights exactly one tab for positions 0 to 2, and none for any other value.
     */
    private void setLayoutTab(int nPosition) {
        if (nPosition == 0) {
            rLayoutBest.setSelected(true);
        } else {
            rLayoutBest.setSelected(false);
        }

        if (nPosition == 1) {
            rLayoutNew.setSelected(true);
        } else {
            rLayoutNew.setSelected(false);
        }

        if (nPosition == 2) {
            rLayoutMyClub.setSelected(true);
        } else {
            rLayoutMyClub.setSelected(false);
        }
    }

    public void createClub() {
        try {
            // The stored level is a JSON string. With {"level":"9"} an error dialog shows level 9;
            // with "10" or more, club creation opens with clubIsModify false and request code 75.
            // An empty string or a missing "level" does nothing, and a non-numeric level throws
            // and is logged.
            String strLevelInfo = PreferenceUtil.getLevel(getActivity());

            if (strLevelInfo.length() > 0) {
                JSONObject levelObject = new JSONObject(strLevelInfo);

                if (OpenriderUtils.isHasJSONData(levelObject, "level")) {
                    int nLevel = Integer.parseInt(levelObject.getString("level"));

                    if (nLevel >= 10) {
                        Intent intent = new Intent(getActivity(), ClubCreateModifyActivity.class);
                        intent.putExtra("clubIsModify", false);

                        getActivity().startActivityForResult(intent, 75);
                    } else {
                        String strMessage = String.format(getResources().getString(R.string.dialog_club_minimum_level_error), String.valueOf(nLevel));

                        DialogUtil.showDialogAnswerOne(getActivity(), "", strMessage, getString(R.string.text_btn_ok), new InterfaceDialogAnswerOne() {
                            @Override
                            public void onClick() {
                                //ignore
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
