/*
 * Hosts a single fragment under a standard header, choosing the fragment class from the launching
 * intent. onCreate builds the layout in code and wires the header clicks, then onReady sets the
 * optional title and swaps in a new instance of the class given under key_content, passing the
 * remaining extras on as its arguments.
 */
package cn.lanlarex.businessbase.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.R2;

/**
 * 最简单的activity，根据 intent.getSerializableExtra("key_content")通过反射创建该fragment
 */
public class SimpleFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before onReady, whose transaction targets the
        // fragment_content container.
        setContentView(createContentView());
        bindHeadClicks();
        onReady();
    }

    private View createContentView() {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(params);

        //head
        View head = LayoutInflater.from(this).inflate(R2.LayoutIds.head_all_layout, root, false);
        root.addView(head);

        FrameLayout fragmentContent = new FrameLayout(this);
        fragmentContent.setLayoutParams(params);
        // This id is the container that the transaction in onReady replaces into.
        fragmentContent.setId(R2.IdIds.fragment_content);
        root.addView(fragmentContent);

        return root;
    }

    @Override
    public void onReady() {
        int title = getIntent().getIntExtra("key_title", 0);
        // 0 is the default given to getIntExtra, so it means no title was passed.
        if(title != 0){
            setTitleRes(title);
        }
        Fragment fragment = createFragment();
        getSupportFragmentManager().beginTransaction().replace(R2.IdIds.fragment_content, fragment).commit();
    }

    private Fragment createFragment() {
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra("key_content");
        try {
            Bundle extras = getIntent().getExtras();
            // The two launch keys are removed so only the caller's own extras reach the fragment.
            extras.remove("key_title");
            extras.remove("key_content");
            // Reflection needs a public no-argument constructor; on either caught exception this
            // method returns null.
            Fragment fragment = (Fragment) cls.newInstance();
            fragment.setArguments(extras);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
