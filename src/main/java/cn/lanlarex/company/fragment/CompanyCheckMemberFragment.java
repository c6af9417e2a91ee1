/*
 * Shows a paged list of users waiting to join a company and lets the viewer accept or ignore each
 * one. setCompanyId must run before loading, since the page request and every review call read
 * companyId. A long press offers a single ignore option that calls reviewMember with status 2,
 * while onIndexChanged passes any status straight through. A successful review removes the user's
 * row; on status 1 it also sets RESULT_OK and hands that user to the listener stored by
 * onLoadError.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.adapter.CompanyMemberListAdapter;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class CompanyCheckMemberFragment extends LoadListFragment<UserVo> implements OnIndexChangeListener {

    /**
     * Company whose applications are listed and reviewed; stays 0 until setCompanyId is called.
     */
    private int companyId;

    /**
     * Receives accepted users; while it is null, accepted users are simply not reported.
     */
    private MemberListener memberListener;

    @Override
    protected void loadData(int pageNum) {
        // The request uses companyId, so setCompanyId must have set it before the first page
        // loads. pageNum == 1 is passed separately so the first page can be told apart from later
        // pages.
        getBaseActivity().request(createPageRequest(pageNum),
                new TypeToken<HttpResponse2<List<UserVo>>>() {
                }.getType(), pageNum == 1, new LoadListCallback<HttpResponse2<List<UserVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<UserVo>> response) {
                        CompanyCheckMemberFragment.this.onDataLoaded( response);
                    }

                    // After the base error handling, the adapter's loading flag is cleared. Error
                    // code -3 also sets -3 as the activity result and closes the activity; the
                    // handler returns true in every case.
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
        // Reuses the shared no-data view, but swaps in the no-applications text and clears the
        // image's background drawable.
        View item=createNoDataView(inflater);
        TextView textView=(TextView)item.findViewById(R2.id.uw_no_data_text);
        textView.setText(R2.string.group_no_apply);
        ImageView imageView=(ImageView)item.findViewById(R2.id.uw_no_data_image);
        imageView.setBackgroundDrawable(null);
        return  item;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        CompanyMemberListAdapter adapter = new CompanyMemberListAdapter(getActivity(),this,1, getItemLayout(R2.layout.group_member_item));
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new com.sankuai.waimai.router.b.a_2(getContext(), "brarevio://profile").a("uid",((CompanyMemberListAdapter)getAdapter()).getItem(position).getId()).h();
            }

            @Override
            public boolean onItemLongClick(final int position) {
                // A long press on any row opens the review dialog, while a plain tap takes the
                // profile route.
                showApplyDialog(position);
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int pageNum) {
        return CompanyApi.getInstance().getCompanyApplyList(pageNum, companyId);
    }

    private void showApplyDialog(final int position){
        final DownDialog dialog=new DownDialog(getContext());
        // The dialog has one entry, so any item click means ignore, and reviewMember gets status
        // 2.
        final String[] data=new String[1];

        data[0]=getString(R2.string.group_ignore1);
        dialog.setTitle(getString(R2.string.group_apply_message));
        dialog.addItems(data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                reviewMember(position,2);
            }
        });
        dialog.show();
    }

    public void setCompanyId(int id){
        companyId=id;
    }

    @Override
    public void onIndexChanged(int position,int id) {
        this.reviewMember(position,id);
    }

    /**
     * Sends the company id, the id of the user at position and the status to addCompanyUser. The
     * user object is read before the request, so the success handler can still use it after the
     * list changes.
     */
    public void reviewMember(final int position, final int status){
        final CompanyMemberListAdapter adapter=(CompanyMemberListAdapter)getAdapter();
        final UserVo user=adapter.getItem(position);
        int userId=user.getId();
        getBaseActivity().request(CompanyApi.getInstance().addCompanyUser(companyId, userId
                ,status), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                // Only status 1 counts as an acceptance; every other status shows the ignore
                // toast.
                if (status==1){

                    getBaseActivity().setResult(Activity.RESULT_OK);
                    ToastUtils.show(getActivity(),R2.string.group_confirm1);

                    if (memberListener!=null){
                        ArrayList<UserVo> members=new ArrayList<>();
                        // The user was captured when the request was sent, so rows removed in the
                        // meantime do not change which user is reported.
                        members.add(user);
                        memberListener.onMembersAdded(members);
                    }
                }else{
                    ToastUtils.show(getActivity(),R2.string.group_ignore);
                }

                // Removal goes by object, not index, so the right row still goes if the list
                // shifted while the request was pending.
                adapter.getItems().remove(user);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(HttpError error) {
                super.onErrorr(error);
                // Handled like the load error: the activity result becomes -3 and the activity
                // finishes.
                if (error.getCode()==-3){
                    getActivity().setResult(-3);
                    getActivity().finish();
                    ToastUtils.show(getActivity(),error.getMessage());
                }
                return true;
            }
        });
    }

    /**
     * Stores the listener that reviewMember notifies after an accepted user; passing null turns
     * reporting off.
     */
    public void onLoadError(MemberListener listener){
        memberListener=listener;
    }

    /**
     * Callback for accepted users; reviewMember always passes a new one-element list.
     */
    public interface MemberListener{
        public void onMembersAdded(List<UserVo> userVos);
    }
}
