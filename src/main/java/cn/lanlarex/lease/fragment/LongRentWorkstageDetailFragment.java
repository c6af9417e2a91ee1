/*
 * Shows one workstage as a two-row list: row 0 passes it to a header fragment and row 1 to the
 * tabbed content fragment. The rows do not create those fragments. Each holder looks one up by id
 * in the host activity's support fragment manager, so the item context must be a BaseActivity that
 * already holds them. setWorkstage refreshes the list, which rebinds both rows and hands the
 * workstage on.
 */
package cn.lanlarex.lease.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class LongRentWorkstageDetailFragment extends StaticListFragment<LongRentWorkstageVo> {

    private LongRentWorkstageVo workstage;

    /**
     * Rebinding passes the new workstage to both hosted fragments.
     */
    public void setWorkstage(LongRentWorkstageVo workstage) {
        this.workstage = workstage;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return new DetailAdapter();
    }

    class DetailAdapter extends StaticListFragment.BaseListAdapter {

        @Override
        public Object getItem(int position) {
            return getWorkstage(position);
        }

        @Override
        public int getDataCount() {
            // No rows until a workstage is set, then two.
            return workstage == null ? 0 : 2;
        }

        /**
         * The position is ignored, so both rows get the same workstage.
         */
        public LongRentWorkstageVo getWorkstage(int position) {
            return workstage;
        }

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new HeaderHolder(inflater.inflate(R.layout.item_long_rent_workstage_header, parent, false));
            } else {
                return new ContentHolder(inflater.inflate(R.layout.item_long_rent_workstage_content, parent, false));
            }
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            if (position == 0) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.headerFragment.setWorkstageVo(getWorkstage(position));
            } else {
                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.contentFragment.setWorkstage(getWorkstage(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the position, so row 0 gets the header holder and row 1 gets the
            // content holder.
            return position;
        }

        class HeaderHolder extends BaseHolder {

            LongRentWorkstageHeaderFragment headerFragment;

            HeaderHolder(View itemView) {
                super(itemView);
                // The cast fails unless the item context is a BaseActivity. The lookup returns
                // null if no fragment with that id is registered.
                headerFragment = (LongRentWorkstageHeaderFragment) ((BaseActivity) itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.fragment_item_rent_workstage_header);
            }
        }

        class ContentHolder extends BaseHolder {

            LongRentWorkstageContentFragment contentFragment;

            ContentHolder(View itemView) {
                super(itemView);
                // Same lookup as the header holder, for the content fragment's id.
                contentFragment = (LongRentWorkstageContentFragment) ((BaseActivity) itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.fragment_item_rent_workstage_content);
            }
        }

    }

}
