/*
 * Screen where a user rates an order, writes a comment and attaches photos, then submits to one of
 * two comment endpoints chosen by the "type" extra. When photos are attached, submitting first
 * fetches an image token and then uploads the photos one at a time. Each success message on
 * uploadHandler appends the returned file name to imagePaths and starts the next upload. After the
 * last upload, submitComment sends the score, the comment and the joined names. The photo list is
 * shared with SelectPhotoAdapter, which starts the picker; onActivityResult appends the picked
 * paths to that list.
 */
package com.brarevio.orderbase.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.newBean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {

    private RatingBar ratingBar;
    private TextView submitView;
    private EditText commentEdit;
    private TextView wordNumView;
    private TextView tipView;
    private RecyclerView photoList;
    private SelectPhotoAdapter photoAdapter;
    private TextView titleView;
    /**
     * Both come from the intent extras "id" and "type" and default to -1. Only type 0 (lease
     * place) and type 1 (meeting room) lead to a request.
     */
    private int evaluateType, orderId;
    /**
     * Set when the token request succeeds, then reused for every photo in the same submit.
     */
    private String imageToken;
    /**
     * This same list object is handed to the adapter, so paths added here and paths removed there
     * are seen by both.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private final int maxPhotoCount = 1;
    /**
     * 上传后的图片名,以逗号拼接,缓存传后台的值
     */
    private String imagePaths = "";
    /**
     * 提交评论时是否带上已上传的图片名
     */
    private boolean hasImages = false;
    /**
     * 当前正在上传的图片索引,当等号成立的时候表示图片都上传完了
     */
    private int uploadIndex = 0;

    /**
     * Handles the uploader's results. Message 526 carries a Bundle holding the uploaded file name.
     * Message 527 marks a failure; a failed token request sends it too.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 526:
                    Bundle d = (Bundle) msg.obj;
                    String filename = d.getString("filename");
                    // Builds a comma-joined list: uploading a.jpg and then b.jpg gives
                    // "a.jpg,b.jpg".
                    if (TextUtils.isEmpty(imagePaths)) {
                        imagePaths = filename;
                    } else {
                        imagePaths = imagePaths + "," + filename;
                    }
                    // uploadIndex points at the photo that just finished. With 3 photos, indexes 0
                    // and 1 start the next upload, and index 2 submits the comment.
                    if (uploadIndex >= photoPaths.size() - 1) {
                        //图片都传完了,可以正式评论
                        submitComment();
                    } else {
                        //还没传完,继续传
                        uploadIndex++;
                        uploadCurrentPhoto();
                    }
                    break;
                case 527:
                    // No comment is sent after a failure; the next submit resets the index and the
                    // name list.
                    onLoadEnd();
                    ToastUtils.show(EvaluateActivity.this, R.string.upload_image_failed);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        orderId = getIntent().getIntExtra("id", -1);
        evaluateType = getIntent().getIntExtra("type", -1);

        bindViews();
        onReady();
    }

    @Override
    public void onReady() {
        titleView.setText(getString(R.string.evaluate_send_text));
        submitView.setText(getString(R.string.evaluate_release_text));
        // Submit stays disabled until the comment has text; the text watcher below turns it on and
        // off.
        submitView.setEnabled(false);
        tipView.setText(getString(R.string.evaluate_tip_text));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tipView.setTextColor(Color.parseColor("#666666"));
                // The cast truncates, so a rating of 3.5 shows the text for 3. A rating of 0
                // restores the hint and its lighter color, which overrides the color set just
                // above.
                switch ((int) rating) {
                    case 0:
                        tipView.setText(getString(R.string.evaluate_tip_text));
                        tipView.setTextColor(Color.parseColor("#b2b2b2"));
                        break;
                    case 1:
                        tipView.setText(getString(R.string.very_bad));
                        break;
                    case 2:
                        tipView.setText(getString(R.string.bad));
                        break;
                    case 3:
                        tipView.setText(getString(R.string.just_soso));
                        break;
                    case 4:
                        tipView.setText(getString(R.string.good));
                        break;
                    case 5:
                        tipView.setText(getString(R.string.very_good));
                        break;
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果有图片先批量上传图片,拿到图片名之后,一起发送到后台
                submitEvaluation();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count through a format string resource.
                wordNumView.setText(getString(R.string.evaluate_num, String.valueOf(s.length())));
                if (s.length() > 0) {
                    submitView.setEnabled(true);
                } else {
                    submitView.setEnabled(false);
                }
            }
        });
        photoAdapter = new SelectPhotoAdapter(this, photoPaths);

        photoList.setHasFixedSize(true);
        // Four-column grid holding the photo thumbnails plus the add tile.
        photoList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        photoList.setAdapter(photoAdapter);
    }

    /**
     * 有图片时先上传图片,否则直接提交评论
     */
    private void submitEvaluation() {
        if (photoPaths.size() == 0) {
            hasImages = false;
            //直接提交评论
            submitComment();
        } else {
            // Resets the upload state, so a repeated submit starts again from the first photo with
            // an empty name list.
            hasImages = true;
            uploadIndex = 0;
            imagePaths = "";
            //先批量上传图片,然后带着图片名来提交评论
            fetchImageToken();
        }
    }

    private void submitComment() {
        Map<String, String> param = CommonParams.getCommonParams();
        // The rating is truncated to an int, so 4.5 stars is sent as 4.
        param.put("score", String.valueOf((int) ratingBar.getRating()));
        param.put("orderId", String.valueOf(orderId));
        param.put("comment", commentEdit.getText().toString());
        // "img" is added only when this submit uploaded photos.
        if (hasImages) {
            param.put("img", imagePaths);
        }
        // Any type other than 0 or 1 sends no request.
        switch (evaluateType) {
            case 0:
                submitLeasePlaceComment(param);
                break;
            case 1:
                submitMeetingRoomComment(param);
                break;
        }
    }

    private void submitMeetingRoomComment(Map<String, String> param) {
        // Only onResponse is overridden: on success it shows a toast and closes the screen.
        request(EvaluateApi.getInstance().createMeetingRoomComment(param), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                Toast.makeText(EvaluateActivity.this, getString(R.string.evaluate_successful_text)
                        , Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    private void submitLeasePlaceComment(Map<String, String> param) {
        request(EvaluateApi.getInstance().createLeasePlaceComment(param), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                Toast.makeText(EvaluateActivity.this, getString(R.string.evaluate_successful_text)
                        , Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.head_title);
        submitView = (TextView) findViewById(R.id.head_right);
        tipView = (TextView) findViewById(R.id.tv_evaluate);
        wordNumView = (TextView) findViewById(R.id.tv_word_num);
        ratingBar = (RatingBar) findViewById(R.id.rating_score);
        commentEdit = (EditText) findViewById(R.id.et_evaluate);
        photoList = (RecyclerView) findViewById(R.id.rv_photos);
    }


    //--------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code the adapter uses to start the picker. The "data" extra holds
        // newline-separated paths, and each one is appended to the shared list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String nums = data.getStringExtra("data");
            String[] numsLists = nums.split("\n");
            for (int i = 0; i < numsLists.length; i++) {
                photoPaths.add(numsLists[i]);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传当前索引指向的图片
     */
    private void uploadCurrentPhoto() {
        // Uploads the photo at uploadIndex with the cached token; the uploader reports back
        // through uploadHandler.
        ImageUploader.getInstance().uploadImage(new File(photoPaths.get(uploadIndex)), imageToken, uploadHandler);
    }

    /**
     * 先获取图片服务器token,获取到token后再上传图片
     */
    private void fetchImageToken() {
        // The token comes back as a String and is stored before the first upload starts.
        request(ImageUploader.getInstance().getUser(), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String data) {
                onTokenReceived(data);
            }

            public void onTokenReceived(String data) {
                imageToken = data;
                uploadCurrentPhoto();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                // A token failure goes through the handler as message 527, the same path as an
                // upload failure, so the user sees the same toast.
                Message message = new Message();
                message.what = 527;
                uploadHandler.sendMessage(message);
                return true;
            }
        });
    }
}
