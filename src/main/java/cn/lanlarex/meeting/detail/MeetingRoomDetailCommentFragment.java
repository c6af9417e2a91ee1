/*
 * Shows the paged comments for one meeting room and appends each fetched page to the comments
 * already listed. initViews loads the first page, and tapping the footer calls onRefreshData again
 * for the next one. The shared pageNo counter advances once per request. Each comment row owns a
 * nested three-column image grid whose adapter is made once per holder and given new urls on every
 * bind. Tapping an image opens PreviewActivity with the full image urls and thumbnails sized to
 * the grid cells.
 */
package cn.lanlarex.meeting.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.meeting.MeetingRoomTimeHelper;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meeting.beans.MeetingRoomCommentVo;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingRoomDetailCommentFragment extends StaticListFragment<MeetingRoomCommentVo>{

    /**
     * Next page number to request, starting at 1; onRefreshData increments it as soon as a request
     * is issued, not when the response arrives.
     */
    int pageNo = 1;

    @Override
    public void initViews(){
        super.initViews();
        // Loads page 1 as soon as the list views exist.
        onRefreshData();
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        CommentAdapter commentAdapter = new CommentAdapter();
        // The footer exists before the first response, so a "more" row is shown at once; the first
        // response removes it if there is only one page.
        commentAdapter.addFooter();
        return commentAdapter;
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        TextView noContent = new TextView(getContext());
        noContent.setText(getString(R.string.meeting_room_no_comment));
        noContent.setTextSize(14);
        noContent.setGravity(Gravity.CENTER);
        noContent.setTextColor(getResources().getColor(R.color.base_text_color_gray));
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the text spans the full width at a fixed
        // 123dp height.
        noContent.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dpToPx(getContext(), 123)));
        return noContent;
    }

    @Override
    protected void onRefreshData() {
        // Captured before pageNo++ below, so the callback compares the page this response belongs
        // to rather than the already advanced counter.
        final int requestedPage = pageNo;
        // The flag pageNo != 1 tells the request whether this is a follow-up page or the first
        // load.
        getBaseActivity().request(buildPageRequest(pageNo), (new TypeToken<HttpResponse2<List<MeetingRoomCommentVo>>>(){}).getType(), pageNo != 1, new StaticLoadCallback<HttpResponse2<List<MeetingRoomCommentVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<MeetingRoomCommentVo>> response) {
                if(response == null){
                    return;
                }
                CommentAdapter adapter = (CommentAdapter) getAdapter();
                // For example, with totalPage 3, page 2 keeps or adds the footer, while page 3 (or
                // page 1 of 1) removes it so no further loads can be triggered.
                boolean hasMore = requestedPage < response.getTotalPage();
                if(hasMore && !adapter.hasFooter()) adapter.addFooter();
                else if(!hasMore) adapter.removeFooter();
                // Builds a new list of the existing items followed by the new page, so setData
                // replaces the data with the accumulated list in order; a null result just re-sets
                // the existing items.
                ArrayList<MeetingRoomCommentVo> data = new ArrayList<>();
                if(adapter.getItems() != null) data.addAll(adapter.getItems());
                if(response.getResult() != null)  data.addAll(response.getResult());
                setData(data);
            }
        });
        // Runs right after the request is issued, so each footer tap asks for the page after the
        // previous request, even while that one is still pending.
        pageNo++;

    }

    /**
     * pageStartIndex is a 1-based page number sent as currentPageNo. The arguments must carry a
     * MeetingRoomDetailVo under "MeetingRoomDetailVo", whose id selects the room.
     */
    protected Observable buildPageRequest(int pageStartIndex) {
        MeetingRoomDetailVo detailVo = getArguments().getParcelable("MeetingRoomDetailVo");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo", String.valueOf(pageStartIndex));
        params.put("meetingroomId", String.valueOf(detailVo.getId()));
        return RentApi.getInstance().getCommentList(params);
    }


    /**
     * Views of one comment row. The image grid gets its ImageAdapter here, only once, and
     * bindImages later swaps the urls on that same adapter when the row is recycled.
     */
    class CommentHolder extends BaseHolder{

        UWImageView avatarView;

        TextView nameText;

        RatingBar ratingBar;

        TextView contentText;

        TextView timeText;

        RecyclerView imagesRecycler;

        CommentHolder(View itemView) {
            super(itemView);
            avatarView = (UWImageView) itemView.findViewById(R.id.iv_header);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_score);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            imagesRecycler = (RecyclerView) itemView.findViewById(R.id.rv_imgs);

            Context context = itemView.getContext();
            // Three columns, matching the division by 3 in ImageAdapter's itemSize.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.offsetChildrenHorizontal(DensityUtils.dpToPx(context, 12));
            manager.offsetChildrenVertical(DensityUtils.dpToPx(context, 12));
            imagesRecycler.setLayoutManager(manager);
            ImageAdapter imageAdapter = new ImageAdapter();
            imagesRecycler.setAdapter(imageAdapter);
        }
    }

    /**
     * Square image cells for a single comment; urls and the click listener are replaced by
     * bindImages each time the owning row is bound.
     */
    class ImageAdapter extends BaseRecyclerAdapter{

        /**
         * Null until bindImages sets it, in which case the grid has no items.
         */
        private ArrayList<String> urls;
        // Three images per row across the screen width minus the margins
        private int itemSize = (DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(MeetingRoomDetailCommentFragment.this.getContext(), 64) ) / 3;

        public void setUrls(ArrayList<String> urls){
            this.urls = urls;
        }

        /**
         * bindImages also uses this size for the thumbnail urls. For example, a 1080px screen at
         * density 3 gives (1080 - 192) / 3 = 296px per cell.
         */
        public int getItemSize(){
            return itemSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UWImageView imageView = new UWImageView(parent.getContext());
            // Each cell is a square of itemSize pixels in both directions.
            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(itemSize, itemSize);
            imageView.setLayoutParams(lp);
            return new ImageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            Context context = holder.itemView.getContext();
            // Requests the image at exactly the cell size.
            String imgUrl = FrescoImageHelper.buildWebpUrl(urls.get(position), itemSize, itemSize);
            FrescoImageHelper.displayWithPlaceholder(context, (UWImageView) imageHolder.itemView, imgUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            // The listener is read from the adapter on every bind, so the latest one set by
            // bindImages applies. The stored position is the index reported on click.
            imageHolder.setItemClickListener(itemClickListener);
            imageHolder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return urls == null ? 0 : urls.size();
        }

        class ImageHolder extends BaseHolder{

            public ImageHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Adapter for comment rows plus the "more" footer whose tap loads the next page.
     */
    class CommentAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomCommentVo>{

        @Override
        public RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_comment_footer, parent, false);
            FooterHolder holder = new FooterHolder(view);
            return holder;
        }

        @Override
        public void bindFootView(Context context, RecyclerView.ViewHolder holder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            ((TextView)footerHolder.itemView).setText(R.string.meeting_comment_more);
            // Each bind resets the label to "more". A tap switches it to loading and fetches the
            // next page through onRefreshData, which advances pageNo.
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView)holder.itemView).setText(R.string.loading);
                    MeetingRoomDetailCommentFragment.this.onRefreshData();
                }
            });
        }

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_comment,parent, false);
            CommentHolder commentHolder = new CommentHolder(view);
            return commentHolder;
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            CommentHolder commentHolder = (CommentHolder) holder;
            Context context = commentHolder.itemView.getContext();

            MeetingRoomCommentVo item = (MeetingRoomCommentVo) getItem(position);
            // The avatar is requested at 27dp square and drawn with a 13.5dp radius, half its
            // size, so it shows as a circle.
            FrescoImageHelper.displayRounded(context, commentHolder.avatarView, FrescoImageHelper.buildWebpUrl(item.getIcon(), DensityUtils.dpToPx(context, 27), DensityUtils.dpToPx(context, 27)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, DensityUtils.dpToPx(context, 13.5f));
            commentHolder.nameText.setText(item.getUsername());
            // A score of 0 is shown as 5 stars; any other score is shown as given.
            commentHolder.ratingBar.setRating(item.getScore() == 0 ? 5 : item.getScore());
            // Hidden when the comment is empty; the text is still passed to setCollapsibleText
            // below.
            commentHolder.contentText.setVisibility(TextUtils.isEmpty(item.getComment()) ? View.GONE : View.VISIBLE);
            // Collapses the comment beyond 9 lines, measured against the screen width minus 40dp.
            MeetingRoomTimeHelper.setCollapsibleText(commentHolder.contentText, item.getComment(), 9, DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(context, 40f), false);
            commentHolder.timeText.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));

            bindImages(commentHolder.imagesRecycler, item.getImgs());

        }

        class FooterHolder extends BaseHolder{

            public FooterHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * With no images the grid is hidden. Otherwise the holder's reused ImageAdapter gets this
         * comment's urls, and a new click listener captures these urls so a preview opens this
         * comment's images and not those of a comment the row showed earlier.
         */
        private void bindImages(final RecyclerView imagesRecycler, final ArrayList<String> urls) {
            if(urls == null || urls.isEmpty()){
                imagesRecycler.setVisibility(View.GONE);
            }else {
                imagesRecycler.setVisibility(View.VISIBLE);
                ImageAdapter imageAdapter = (ImageAdapter) imagesRecycler.getAdapter();
                imageAdapter.setUrls(urls);
                // Thumbnail urls use the same cell size as the grid, so the preview gets both the
                // originals and the already sized versions, indexed alike.
                final ArrayList<String> thumbnails = new ArrayList<>();
                int itemSize = imageAdapter.getItemSize();
                for (String url : urls){
                    thumbnails.add(FrescoImageHelper.buildWebpUrl(url, itemSize, itemSize));
                }

                imageAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(imagesRecycler.getContext(), PreviewActivity.class);
                        PreviewActivity.startPreview(intent, imagesRecycler, urls, thumbnails, position);
                        MeetingRoomDetailCommentFragment.this.startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(int position) {
                        return false;
                    }
                });

                // Needed because the urls list was swapped directly, without any item-level
                // notification.
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

}
