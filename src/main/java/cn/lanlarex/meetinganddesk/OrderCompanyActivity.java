/*
 * Hosts OrderCompanyFragment so the user can pick a company from a list passed in the launching
 * intent. onReady reads the "listinfo" list and the "companySelect" item, writes the selected
 * index back into the intent as "selPosition", and then hands the list and the intent to the
 * fragment. Pressing back, from the header or the system, returns the fragment's list as
 * "CompanyList", but only when the fragment reports a change.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;

import java.util.ArrayList;
import java.util.List;

public class OrderCompanyActivity extends BaseActivity {
    protected OrderCompanyFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_company_activity);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R.string.order_company);

        // The fragment comes from the layout set in onCreate, so onReady must run after
        // setContentView.
        fragment = ((OrderCompanyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content));

        ArrayList<CompanyVo> mData = (ArrayList<CompanyVo>) getIntent().getSerializableExtra("listinfo");
        CompanyVo companyselect = getIntent().getParcelableExtra("companySelect");
        if (companyselect!=null&&mData!=null){
            // indexOf relies on CompanyVo equality. A company that is not found gives -1, which is
            // clamped to 0 so the first row shows as selected.
            int index = mData.indexOf(companyselect);
            index = Math.max(index, 0);
            // This is written before setLaunchIntent so that the fragment's adapter can read
            // "selPosition" from the intent.
            getIntent().putExtra("selPosition",index);

        }
        fragment.setData((List) mData);
        fragment.setLaunchIntent(getIntent());
    }

    @Override
    protected void onHeadBackClick() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        // initRefreshLayout reports whether a company was added on this screen. If none was, no
        // result is set and the caller gets the default result.
        boolean isChanged = fragment.initRefreshLayout();
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("CompanyList", new ArrayList<CompanyVo>(fragment.getAdapter().getItems()));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
