/*
 * Presents a grid of online-service cards, plays an entrance animation, and opens the matching
 * activity when a card is tapped. The three card groups animate in a chain: the left group slides
 * in at creation, its end starts the right group, and that end starts the top group sliding up.
 * The fragment itself is the click listener for all nine cards, and onClick routes each tap by
 * view id.
 */
package vmax.com.smartnagrik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.onlineactivities.AdsPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.BuildingPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.LandTaxActivity;
import vmax.com.smartnagrik.onlineactivities.NewWaterTapActivity;
import vmax.com.smartnagrik.onlineactivities.PropertyTaxCalculatorActivity;
import vmax.com.smartnagrik.onlineactivities.PropertyTaxtSelfAssesmentActivity;
import vmax.com.smartnagrik.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.TradeApplicationActivity;
import vmax.com.smartnagrik.onlineactivities.TradeRenewalActivity;

public class OnlineServicesFragment extends Fragment implements View.OnClickListener
{

    /**
     * The three containers revealed one after another by the animation chain.
     */
    private LinearLayout left_layout,right_layout,up_layout;
    /**
     * Loaded once per view; each animation's listener starts the next container's animation.
     */
    private Animation slideLeft,slideRight,slideTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_online_services_layout,container,false);

        left_layout = view.findViewById(R.id.left_layout);
        right_layout = view.findViewById(R.id.right_layout);
        up_layout = view.findViewById(R.id.up_layout);

        // Every card registers this fragment as its listener; a card left out here would never
        // reach onClick.
        view.findViewById(R.id.card_view_water_tap).setOnClickListener(this);
        view.findViewById(R.id.card_view_trade).setOnClickListener(this);
        view.findViewById(R.id.card_view_water_trade_renewal).setOnClickListener(this);

        view.findViewById(R.id.card_view_ads_permissions).setOnClickListener(this);
        view.findViewById(R.id.card_view_pt_self).setOnClickListener(this);
        view.findViewById(R.id.card_view_property_tax).setOnClickListener(this);

        view.findViewById(R.id.card_view_building_permission).setOnClickListener(this);
        view.findViewById(R.id.card_view_land_tax).setOnClickListener(this);
        view.findViewById(R.id.card_view_road_cutting_permission).setOnClickListener(this);

        // Loaded with the activity as context, which is available while onCreateView runs.
        slideLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);

        left_layout.setVisibility(View.VISIBLE);
        // startAnimation only schedules the animation for the next drawn frame, so the listener
        // attached below still receives its end.
        left_layout.startAnimation(slideLeft);

        slideRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        slideTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_in);

        // Links step one to step two: when the left group finishes sliding in, the right group is
        // made visible and starts slideRight.
        slideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                    // Visibility is set just before the slide so the group appears as it enters.
                    right_layout.setVisibility(View.VISIBLE);
                    right_layout.startAnimation(slideRight);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Links step two to step three, revealing the top group with slideTop. slideTop has no
        // listener, so the chain ends there.
        slideRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                up_layout.setVisibility(View.VISIBLE);
                up_layout.startAnimation(slideTop);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // Maps each card id to one activity, started with an intent that carries no extras. An id
        // not listed falls through and does nothing. For example, tapping card_view_land_tax
        // starts LandTaxActivity.
        switch (v.getId())
        {
            case R.id.card_view_water_tap:

                startActivity(new Intent(getActivity(), NewWaterTapActivity.class));
                break;

            case R.id.card_view_trade:

                startActivity(new Intent(getActivity(), TradeApplicationActivity.class));
                break;

            case R.id.card_view_water_trade_renewal:

                startActivity(new Intent(getActivity(), TradeRenewalActivity.class));
                break;

            case R.id.card_view_ads_permissions:

                startActivity(new Intent(getActivity(), AdsPermissionActivity.class));
                break;

            case R.id.card_view_pt_self:

                startActivity(new Intent(getActivity(), PropertyTaxtSelfAssesmentActivity.class));
                break;

            case R.id.card_view_property_tax:

                startActivity(new Intent(getActivity(), PropertyTaxCalculatorActivity.class));

                break;
            case R.id.card_view_building_permission:

                startActivity(new Intent(getActivity(), BuildingPermissionActivity.class));
                break;

            case R.id.card_view_land_tax:

                startActivity(new Intent(getActivity(), LandTaxActivity.class));
                break;

            case R.id.card_view_road_cutting_permission:

                startActivity(new Intent(getActivity(), RoadCuttingPermissionActivity.class));
                break;
        }
    }
}
