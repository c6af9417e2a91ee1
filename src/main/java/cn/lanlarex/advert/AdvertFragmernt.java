/*
 * Shows the advert screen: a ViewPager of advert images and a skip button. The root view starts
 * hidden and is shown or hidden through `setContentVisibility`. `AdvertManager` reads the skip
 * button through `getPassButton`. A tap on the skip button asks the manager to skip the advert.
 */
package cn.lanlarex.advert;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdvertFragmernt extends Fragment implements View.OnClickListener {

    private View rootView;
    private ViewPager viewPager;
    private TextView passButton;
    private AdvertAdapter adapter;
    private AdvertAdapter.OnAdvertClickListener adClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflateRootView(inflater, container, R.layout.advertisement_layout);

        initViews(rootView);
        // Starts hidden; callers make it visible once there is something to show.
        setContentVisibility(View.GONE);
        return rootView;
    }

    public void initViews(View view) {

        passButton = (TextView) view.findViewById(R.id.welcome_pass);
        passButton.setOnClickListener(this);

        adapter = new AdvertAdapter(getActivity());
        // Whatever listener the field holds at this moment is used; if it is null, the pages get
        // no click handlers.
        adapter.setOnAdvertClickListener(adClickListener);
        viewPager = (ViewPager) view.findViewById(R.id.welcome_viewpager);
        viewPager.setAdapter(adapter);
    }

    /**
     * The root view is inflated once and reused when the fragment's view is recreated.
     */
    private View inflateRootView(LayoutInflater inflater, ViewGroup container, int layoutResID) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutResID, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still belong to its old container; detaching it avoids the exception
        // for adding a child that already has a parent.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public TextView getPassButton() {
        return passButton;
    }

    public void setContentVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Skipping hides this content and clears all of the manager's state.
        AdvertManager.getInstance().skipAdvert();
    }
}
