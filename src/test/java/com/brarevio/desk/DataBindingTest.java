/*
 * Builds DeskApplyActivity with a SpaceDetailVo extra and binds the content root's first child to
 * a SpaceApplyBinding. It checks both the values set when the screen opens and a later change to
 * the presenter's companyName field. The main looper is idled after the change so the pending
 * rebind runs before the edit text is read.
 */
package com.brarevio.desk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;

import com.brarevio.desk.databinding.SpaceApplyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bound layout through the data-binding stand-in and the app's own mapper chain (the app's root
 * mapper, newBean's, then desk's): it shows what its binding was given and follows a change of an
 * observable field.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void boundLayoutShowsItsValuesAndFollowsAnObservableField() {
        SpaceDetailVo space = new SpaceDetailVo();
        space.setStageName("望京空间");
        space.setAddress("望京街 1 号");
        DeskApplyActivity activity = Robolectric.buildActivity(DeskApplyActivity.class,
                new Intent().putExtra("SpaceDetailVo", space)).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The inflated layout's root is the first child of the android.R.id.content container.
        SpaceApplyBinding binding = DataBindingUtil.bind(content.getChildAt(0));

        assertEquals("望京空间", binding.stageNameText.getText().toString());
        assertEquals("望京街 1 号", binding.addressText.getText().toString());

        activity.presenter.companyName.set("示例科技");
        // Without this idle the change to companyName would not yet reach the edit text when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("示例科技", binding.companyEdit.getText().toString());
    }
}
