/*
 * Lists a company's members page by page and lets an admin remove one with a long press.
 * setCompany must be called first, because paging, the admin check and removal all read it.
 * Removal goes through a confirmation dialog to updateCompanyUser with status 3, then drops the
 * row and reports the new member count as the activity result. addMembers merges new users in and
 * reports the count the same way.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.adapter.CompanyMemberListAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberListFragment extends LoadListFragment<UserVo> implements OnIndexChangeListener {

    /**
     * Supplies the company id for requests and the admin flag for long presses.
     */
    private UserCompanyVo company;

    @Override
    protected void loadData(int pageNum) {
        getBaseActivity().request(createPageRequest(pageNum),
                new TypeToken<HttpResponse2<List<UserVo>>>() {
                }.getType(), pageNum == 1, new LoadListCallback<HttpResponse2<List<UserVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<UserVo>> response) {
                        CompanyMemberListFragment.this.onDataLoaded( response);
                    }
                    // Clears the adapter's loading flag after the base handling. Code -3 sets that
                    // value as the activity result and finishes the activity.
                    @Override
                    public boolean onErrorr(HttpError e) {
                        super.onErrorr(e);
                        getAdapter().loading=false;
                        if (e.getCode()==-3){
                            getActivity().setResult(-3);
                            getActivity().finish();
                        }
                        return true;
                    }
                });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // Uses the shared no-data view unchanged.
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        final CompanyMemberListAdapter adapter = new CompanyMemberListAdapter(getActivity(),this,0, getItemLayout(R2.layout.group_member_item));

        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new com.sankuai.waimai.router.b.a_2(getContext(), "brarevio://profile").a("uid",((CompanyMemberListAdapter)getAdapter()).getItem(position).getId()).h();
            }

            @Override
            public boolean onItemLongClick(final int position) {
                // The dialog opens only for admins (flag 1) and never for the row equal to the
                // current user, so an admin cannot remove themself this way.
                if (company.getIsAdmin()==1&&position <= adapter.getItemCount() && !adapter.getItem(position).equals(UserVo.get(getActivity()))) {
                    showRemoveDialog(position);
                }
                return false;
            }
        });

        return adapter;
    }


    @Override
    protected Observable createPageRequest(int pageNum) {
        return CompanyApi.getInstance().getCompanyUsers(pageNum, company.getCompany().getId());
    }

    private void showRemoveDialog(final int position) {
        final DownDialog dialog = new DownDialog(getContext());
        CompanyMemberListAdapter adapter=(CompanyMemberListAdapter)getAdapter();
        String[] data = new String[1];

        data[0] = getString(R2.string.remove_member1);
        // The title is formatted with the member's real name.
        dialog.setTitle(getString(R2.string.company_remove_message, adapter.getItem(position).getRealname()));
        dialog.addItems(data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                removeMember(position);
            }
        });
        dialog.show();
    }

    /**
     * Sends status 3 to updateCompanyUser for the member at position. The list and user are
     * captured before the request, so the success handler can still use them after the list
     * changes.
     */
    public void removeMember(final int position) {
        final CompanyMemberListAdapter adapter=(CompanyMemberListAdapter)getAdapter();
        final List<UserVo> items=adapter.getItems();
        final UserVo user=items.get(position);
        int userId=user.getId();
        getBaseActivity().request(CompanyApi.getInstance().updateCompanyUser(company.getCompany().getId(), userId
                , 3), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                ToastUtils.show(getBaseActivity(), R2.string.remove_member);

                // This is the same list the adapter shows, so removing the user captured when the
                // request was sent removes its row.
                items.remove(user);

                Intent intent = new Intent();
                // The activity result carries the remaining count under size; for example, 5
                // members before the removal gives 4.
                intent.putExtra("size", items.size());
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                adapter.notifyDataSetChanged();
            }
            @Override
            public boolean onErrorr(HttpError error) {
                super.onErrorr(error);
                // Code -3 closes the activity with that result, and the error is shown in every
                // case.
                if (error.getCode()==-3){
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                getBaseActivity().showError(error);
                return true;
            }
        });
    }

    public void setCompany(UserCompanyVo company) {
        this.company = company;
    }

    /**
     * Appends only users not already listed, judged by UserVo.equals, then refreshes and reports
     * the new total. For example, 5 listed plus [A already listed, B] gives 6. The argument has
     * the same shape as the list a MemberListener receives.
     */
    public void addMembers(ArrayList<UserVo> members){
        CompanyMemberListAdapter adapter=(CompanyMemberListAdapter)getAdapter();
        List<UserVo> items=adapter.getItems();
        for (UserVo vo:members){
            if (!items.contains(vo)){
                items.add(vo);
            }
        }
        adapter.notifyDataSetChanged();

        Intent data = new Intent();
        data.putExtra("size", items.size());
        getBaseActivity().setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onIndexChanged(int position,int id) {

    }
}
