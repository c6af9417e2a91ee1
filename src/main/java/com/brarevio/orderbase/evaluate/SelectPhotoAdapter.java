/*
 * Grid adapter over the caller's list of photo paths. It shows one thumbnail per path and, while
 * fewer than 6 paths are present, an extra add tile after them. Tapping the add tile starts a
 * picker through the jump interceptor with request code 1 and the number of photos still allowed;
 * the host activity receives the result. Thumbnails are decoded in two passes: the first reads
 * only the bounds, and the second decodes at a sample size close to 140 by 140 pixels. Each delete
 * icon removes its path from the shared list.
 */
package com.brarevio.orderbase.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.newBean.R;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the activity's own list, stored by reference, so changes here alter what the
     * activity uploads.
     */
    private ArrayList<String> photos;
    private final int photoViewType = 1;
    private final int bottomViewType = 2;
    private final int pickRequestCode = 1;
    private Context context;

    public SelectPhotoAdapter(Context context, ArrayList<String> photos) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            // View type 1 is a photo and 2 is the add tile; any other value falls back to a photo
            // holder.
            case 1:
                vh = new SelectPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_show, parent, false));
                break;
            case 2:
                vh = new SelectBottomHolder(LayoutInflater.from(context).inflate(R.layout.item_select_photo_bottom, parent, false));
                break;
            default:
                vh=new SelectPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_show, parent, false));
                break;
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile takes the position just past the last photo, and only while there are fewer
        // than 6 photos. With 2 photos, positions 0 and 1 are photos and position 2 is the tile.
        if (photos.size() < 6 && position == photos.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectBottomHolder) {
            final SelectBottomHolder selectBottomHolder = (SelectBottomHolder) holder;
            // Shows how many photos have already been chosen.
            selectBottomHolder.numText.setText(context.getString(R.string.take_photo_num, photos.size()));
            selectBottomHolder.takePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Remaining slots: with 4 photos, the picker is asked for at most 2.
                    intent.putExtra("extra_nums", 6 - photos.size());
                    // Request code 1 is the code EvaluateActivity.onActivityResult checks for.
                    JumpInterceptor.getInstance().interceptWithIntentForResult(context, JumpInterceptor.getInstance().getSchemePrefix() + "PickOrTakeImage", intent, 1);
                }
            });
        } else {
            SelectPhotoHolder selectPhotoHolder = (SelectPhotoHolder) holder;
            // Decodes the file on every bind, on the calling thread, scaled down toward 140 by 140
            // pixels.
            selectPhotoHolder.photoImage.setImageBitmap(decodeSampledBitmap(photos.get(position), 140, 140));
            selectPhotoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path and redraws every item, which also brings back the add tile
                    // once the count drops below 6.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Below 6 photos the count is the photos plus one add tile; otherwise it is just the
        // photos. For example, 5 photos give 6 items and 6 photos also give 6.
        if (photos == null) {
            return 0;
        } else if (photos.size() < 6) {
            return photos.size() + 1;
        } else {
            return photos.size();
        }
    }

    /**
     * Returns the smaller of the rounded height and width ratios, so one side stays at least about
     * the requested size. A 1000 by 600 image at 140 by 140 gives ratios 4 and 7, so the result is
     * 4. An image no larger than the target keeps 1. The decoder may round this value down to a
     * power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 计算出实际宽高和目标宽高的比率
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode fills only outWidth and outHeight and returns
        // no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second decode reads the pixels at the computed sample size; it returns null if the
        // file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * Holds the add tile's count text and the clickable area that opens the picker.
     */
    public class SelectBottomHolder extends RecyclerView.ViewHolder {
        TextView numText;
        LinearLayout takePhotoLayout;

        public SelectBottomHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.iv_photo_num);
            takePhotoLayout = (LinearLayout) itemView.findViewById(R.id.layout_take_photo);
        }
    }

    /**
     * Holds a thumbnail view and the delete icon that removes that photo.
     */
    public class SelectPhotoHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        ImageView deleteButton;

        public SelectPhotoHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo_selected);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_photo_del);
        }
    }
}
