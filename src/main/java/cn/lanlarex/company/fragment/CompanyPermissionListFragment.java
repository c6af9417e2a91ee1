/*
 * Shows a paged list of one company's users and lets the current user change a member's permission
 * from that list. setCompanyInfo stores the company and its id, then loads page 1. loadData does
 * nothing until companyId is nonzero, and createPageRequest chooses between the full user list and
 * a keyword search. The adapter reports a permission change through onIndexChanged, which opens a
 * confirmation dialog. Confirming calls updatePermission, which sends the change and redraws the
 * list; cancelling only redraws the rows. An error code of -3 closes the hosting activity with
 * result -3.
 */
package cn.lanlarex.company.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.adapter.CompanyPermissionAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;
import rx.Observable;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CompanyPermissionListFragment extends LoadListFragment<UserVo> implements OnIndexChangeListener, BaseRecyclerAdapter.ItemClickListener {
    private String keyword;
    private UserCompanyVo companyInfo;
    private int companyId;

    @Override
    public void loadData(int page) {
        // companyId stays 0 until setCompanyInfo finds a company, so no request goes out before
        // that.
        if (companyId == 0) return;
        // The request comes from createPageRequest, so the keyword decides which endpoint is
        // called, and the result reaches the list through onDataLoaded.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<UserVo>>>() {
        }.getType(), page == 1, new LoadListCallback<HttpResponse2<List<UserVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<UserVo>> data) {
                onDataLoaded(data);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return View.inflate(getContext(), R2.layout.view_no_serach,null);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        CompanyPermissionAdapter adapter = new CompanyPermissionAdapter(getLayoutId());
        adapter.setItemClickListener(this);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int page) {
        // A null or empty keyword lists every user of the company. Otherwise the search call gets
        // the single company id wrapped in an array, the keyword, the page and the constant 1.
        if (TextUtils.isEmpty(keyword)) {
            return CompanyApi.getInstance().getCompanyUsers(page, companyId);
        } else {
            return CompanyApi.getInstance().filterUsersInCompany(new int[]{companyId}, keyword, page, 1);
        }
    }

    /**
     * This only stores the keyword and does not reload, so the caller must call loadData
     * afterwards for the search to take effect.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public void onIndexChanged(final int position, final int permission) {
        showPermissionDialog(position, permission);
    }

    private void showPermissionDialog(final int position, final int permission) {
        // The user is captured here so the confirm button updates the same object that the dialog
        // names.
        final UserVo user = (UserVo) getAdapter().getItem(position);
        // A permission of 4 picks the grant message and the confirm label; any other value picks
        // the dismiss message and the close label.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R2.string.prompt))
                .setMessage(getString(permission == 4 ? R2.string.company_permission_message : R2.string.company_permission_dismess_message, ((UserVo) getAdapter().getItem(position)).getRealname()))
                .setPositiveButton(permission == 4 ? R2.string.confirm : R2.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatePermission(user, permission);
                    }
                })
                .setNegativeButton(R2.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Redraws the rows from the unchanged data, because the permission was not
                        // sent.
                        getAdapter().notifyDataSetChanged();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                getAdapter().notifyDataSetChanged();
            }
        }).create().show();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    public void updatePermission(final UserVo user, final int accountAuth) {
        getBaseActivity().request(CompanyApi.getInstance().updateCompanyUser(companyId, user.getId(), accountAuth), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                // On success the local user is updated to match: a request of 4 stores accountAuth
                // 0, a request of 5 stores 1, and any other value leaves it unchanged. The list is
                // then redrawn.
                if (accountAuth == 4)
                    user.setAccountAuth(0);
                else if (accountAuth == 5) {
                    user.setAccountAuth(1);
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(HttpError error) {
                super.onErrorr(error);
                // -3: no longer allowed to manage this company, so leave the page
                if (error.getCode() == -3) {
                    // The toast names the company when its name is non-empty and falls back to a
                    // generic message otherwise.
                    if (!TextUtils.isEmpty(companyInfo.getCompany().getName())) {
                        ToastUtils.show(getContext(), getString(R2.string.company_no_permission, companyInfo.getCompany().getName()));
                    } else {
                        ToastUtils.show(getContext(), R2.string.company_no_permission2);
                    }
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                // Redraws on every error so the rows again show the unchanged data.
                getAdapter().notifyDataSetChanged();
                return true;
            }
        });
    }


    /**
     * A null value, or one without a company, keeps the previous companyId, but loadData(1) still
     * runs. When the id is still 0 it returns at once.
     */
    public void setCompanyInfo(UserCompanyVo companyInfo) {
        this.companyInfo = companyInfo;
        if (companyInfo != null && companyInfo.getCompany() != null) {
            this.companyId = companyInfo.getCompany().getId();
        }
        loadData(1);
    }
}
