/*
 * Collects a written comment and a star rating for each item of one order and submits them all in
 * a single request. The activity's list is the same ArrayList instance that the adapter holds.
 * Loaded items, text-watcher edits and rating changes therefore all end up in the objects that
 * onClick and handleBackPress read. Submission is refused while any comment is empty. On success
 * the activity returns RESULT_OK with the caller's "position" extra and finishes. The header back
 * button and the hardware back key both ask for confirmation while any comment is still empty.
 */
package com.brarevio.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderCommentVo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 商品评论页
 */
@Instrumented
public class ShopCommentActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This instance is shared with CommentAdapter, so it holds whatever the server returned plus
     * the user's edits.
     */
    private ArrayList<ShopOrderCommentVo> comments = new ArrayList<>();
    /**
     * Defaults to 0 when the intent has no "orderId" extra.
     */
    private int orderId;

    RecyclerView commentList;
    TextView titleView;
    LinearLayout backView;
    LinearLayout submitView;

    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopResource.Layout.activity_shop_comment);
        orderId = getIntent().getIntExtra("orderId", 0);
        // onReady must come before loadComments, because the response callback writes into the
        // adapter created there.
        onReady();
        loadComments(orderId);
    }

    @Override
    public void onReady() {
        commentList = (RecyclerView) findViewById(ShopResource.Id.shop_comment_rv);
        titleView = (TextView) findViewById(ShopResource.Id.head_title);
        backView = (LinearLayout) findViewById(ShopResource.Id.head_view_back);
        submitView = (LinearLayout) findViewById(ShopResource.Id.uw_all_bottom);
        // onClick is the submit handler, and it is registered only on the bottom bar.
        submitView.setOnClickListener(this);
        titleView.setText(getString(ShopResource.String.shop_send_comment));
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(this, comments);
        commentList.setAdapter(adapter);
    }

    @Override
    protected void onHeadBackClick() {
        handleBackPress();
    }

    public void loadComments(int orderId){
        // The TypeToken lets the response be parsed as a list of comment items.
        request(ShopApi.getInstance().getOrderComments(orderId), new TypeToken<ArrayList<ShopOrderCommentVo>>(){}.getType(), new SimpleCallback<ArrayList<ShopOrderCommentVo>>() {
            @Override
            public void onResponse(ArrayList<ShopOrderCommentVo> response) {
                if(null != response){
                    // Items are appended rather than replaced, so a second call adds the same
                    // items again.
                    adapter.comments.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Three parallel arrays, where index i in each one describes the same order item.
        String[] message = new String[comments.size()];
        int[] mOrderInfoId = new int[comments.size()];
        int[] mRating = new int[comments.size()];
        boolean isCorrect = true;
        for(int i = 0; i < comments.size(); i++){
            ShopOrderCommentVo temp = comments.get(i);
            message[i] = temp.getComments();
            mOrderInfoId[i] = temp.getOrderInfoId();
            mRating[i] = temp.getmRating();
            // Validation stops at the first empty comment. The partly filled arrays are then
            // dropped and only the warning toast is shown.
            if(TextUtils.isEmpty(temp.getComments())){
                isCorrect = false;
                break;
            }
        }
        if(!isCorrect){
            ToastUtils.showToast(this, getString(ShopResource.String.shop_comment_warn));
        }else{
            // The bar is disabled before the request is sent so that a second tap cannot submit
            // again. submitView is also passed to request.
            submitView.setEnabled(false);
            submitComments(mOrderInfoId, message, mRating);
        }
    }

    public void submitComments(int[] orderInfoIds,String[] messages,int[] ratings){
        request(ShopApi.getInstance().sendComments(orderInfoIds, messages, ratings), Object.class, true, submitView, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.showToast(ShopCommentActivity.this, ShopResource.String.shop_send_comment_success);
                Intent data = new Intent();
                // Returns the caller's "position" extra (0 when it is absent) so the caller can
                // tell which entry was commented.
                data.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    class CommentAdapter extends BaseRecyclerAdapter {
        /**
         * This initial list is replaced in the constructor by the activity's list.
         */
        private ArrayList<ShopOrderCommentVo> comments = new ArrayList<>();
        private Context context;

        CommentAdapter(Context context, ArrayList<ShopOrderCommentVo> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(ShopResource.Layout.item_shop_comment, null);
            return new CommentViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CommentViewHolder viewHolder = (CommentViewHolder)holder;

            String imgeUrl = FrescoImageHelper.buildWebpUrl(comments.get(position).getSkuImg(),
                    FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
            FrescoImageHelper.displayWithPlaceholder(context, viewHolder.commentImage, imgeUrl,
                    ShopResource.Drawable2.uw_default_image_bg, ShopResource.Drawable2.uw_default_image_bg);

            //setTag目的是为了，复用View的时候能够删除之前添加的监听
            if(null != viewHolder.commentEdit.getTag()){
                // The old watcher is removed before setText, so loading this item's text into a
                // reused row does not write it into the item the row showed before.
                viewHolder.commentEdit.removeTextChangedListener((TextWatcher)viewHolder.commentEdit.getTag());
            }
            // A reused row shows this item's own comment and rating.
            viewHolder.commentEdit.setText(comments.get(position).getComments());

            //编辑框的监听
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // position is captured when the row is bound, and each change stores the full
                    // current text in that item.
                    comments.get(position).setComments(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.commentEdit.setTag(watcher);
            viewHolder.commentEdit.addTextChangedListener(watcher);

            //星评监听
            viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                @Instrumented
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
                    // Fractional ratings are truncated, so 3.5 is stored as 3.
                    comments.get(position).setmRating((int)rating);
                }
            });
            // This runs after the listener is attached, so setting the rating writes the item's
            // own value back to it.
            viewHolder.ratingBar.setRating(comments.get(position).getmRating());

        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        class CommentViewHolder extends BaseHolder {

            UWImageView commentImage;
            EditText commentEdit;
            RatingBar ratingBar;

            CommentViewHolder(View itemView) {
                super(itemView);
                commentImage = (UWImageView) itemView.findViewById(ShopResource.Id.shop_comment_img);
                commentEdit = (EditText) itemView.findViewById(ShopResource.Id.shop_comment_ed);
                ratingBar = (RatingBar) itemView.findViewById(ShopResource.Id.shop_comment_logistics_rb);
            }
        }
    }

    /**
     * Cancel only closes the dialog. Confirm finishes the activity without submitting, and
     * anything typed is discarded.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(ShopResource.String.prompt));
        builder.setMessage(getString(ShopResource.String.shop_comment_meesage));
        builder.setNegativeButton(getString(ShopResource.String.cancel), new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(ShopResource.String.confirm), new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // builder.create() returns an AlertDialog, so the else branch runs and the dialog is
        // passed to VdsAgent.showDialog.
        if (!(alertDialog instanceof AlertDialog)) {
            alertDialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) alertDialog);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the confirmation check replaces the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Uses the same empty-comment rule as onClick. With an empty list, or with every comment
     * filled in, the activity finishes at once.
     */
    private void handleBackPress() {
        boolean isCorrect = true;
        for(ShopOrderCommentVo temp : comments){
            if(TextUtils.isEmpty(temp.getComments())){
                isCorrect = false;
                break;
            }
        }
        // ask before leaving while any comment is still empty
        if(!isCorrect){
            showExitDialog();
        }else{
            finish();
        }
    }

}
