/*
 * Shared tag step of profile completion: it loads the tags of getTagType() from the server and
 * shows them in a flow layout. The selected tags are the UserVo's own interest or skill list,
 * shared by reference. Custom tags are server tags of type 3 or 4, or tags returned by the editor;
 * they are kept both in tagAdapter.customTags and in the UserVo's self tag list. Selected plus
 * custom tags are capped below 10. Adding a custom tag goes through the editor screen and comes
 * back in onActivityResult. Subclasses set the tag type, the request code and the limit tip.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.adapter.UserTagAdapter;
import com.brarevio.loginpersonal.ui.login.widget.UWFlowLayout;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

/**
 * 完善用户信息 第三|四 步 页面
 */
public class PerfectStepUserTagFragment extends BaseFragment {
    RelativeLayout errorLayout;
    LinearLayout loadLayout;
    private UserVo userVo;
    /**
     * This list is handed to the adapter, and it is cleared and refilled in place, so the adapter
     * keeps the same list object.
     */
    private ArrayList<UserTag> userTags = new ArrayList<>();
    /**
     * Guards the error-layout retry against starting a second request; handleTags resets it.
     */
    private boolean loading = false;

    public UserTagAdapter tagAdapter;

    /**
     * Holds deleted custom tags that have positive ids, i.e. ones the server knows. It is sent to
     * the editor, and a tag is taken out of it again when the editor returns it.
     */
    public ArrayList<UserTag> removedTags = new ArrayList<>();
    UWFlowLayout flowLayout;
    TextView tipText;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.perfect_step3_layout);

        // The views are bound here, so they exist before onActivityCreated calls initViews.
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        flowLayout = (UWFlowLayout) view.findViewById(R.id.perfect_step3_recycleView);
        errorLayout = (RelativeLayout) view.findViewById(R.id.perfect_network_error_layout);
        loadLayout = (LinearLayout) view.findViewById(R.id.perfect_load_layout);
        tipText = (TextView) view.findViewById(R.id.tv);

    }

    @Override
    public void initData() {
        initViews();

        loadUserTags();
    }


    private void loadUserTags() {
        loadLayout.setVisibility(View.VISIBLE);

        // The tag type is sent as a string, and the response is parsed into ArrayList<UserTag>
        // through the TypeToken.
        getBaseActivity().request(UserManager.getInstance().fetchUserByType(String.valueOf(getTagType())), new TypeToken<ArrayList<UserTag>>() {}.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleTags((ArrayList<UserTag>) response);
            }

            public void handleTags(ArrayList<UserTag> tags) {
                loadLayout.setVisibility(View.GONE);
                // Clearing the flag re-enables the retry on the error layout.
                loading = false;
                flowLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                try {
                    if(tags != null) {
                        /**刷新后台数据及userVo的TAG池**/
                        userTags.clear();
                        //清空userVo中的自定义标签
                        if(userVo!=null){
                            // Before rebuilding, the self tags of the current type are emptied, so
                            // custom tags from the server are not added twice.
                            if (getTagType() == 2){
                                userVo.getSelfSkillTags().clear();
                            }else{
                                userVo.getSelfInterestTags().clear();
                            }
                        }
                        /**遍历标签列表，将自定义标签添加到tagAdapter中展示**/
                        for (UserTag tag : tags) {
                            // Types 3 and 4 mark custom tags. They go into the adapter's custom
                            // list and the UserVo's self list, and also into userTags below with
                            // all the others.
                            if (tag.getType() == 3 || tag.getType() == 4) {
                                tagAdapter.customTags.add(tag);
                                addUserTag(tag);
                            }
                        }
                        userTags.addAll(tags);
                    }
                    tagAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception during the rebuild is printed and swallowed, which can leave
                    // the lists half updated.
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void initViews() {
        super.initViews();
        // The prompt text depends on the type: 2 gets the step-4 text and any other type the
        // step-3 text.
        tipText.setText(getTagType() == 2 ? R.string.prefect_step4_pompetall : R.string.prefect_step3_pompetall);
        userVo = ((PerfectInfoActivity) getActivity()).userVo;

        // A new adapter is built on each call over the same userTags list.
        tagAdapter = new UserTagAdapter(getContext(),userTags);
        // This must run after the adapter exists, because bindTagList returns early when
        // tagAdapter is null.
        bindTagList();
        flowLayout.setGravity(Gravity.LEFT);
        flowLayout.setItemExtra(1);
        flowLayout.setAdapter(tagAdapter);



        tagAdapter.setOnItemClickListener(new UWFlowLayout.FlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // View type 0 is an ordinary tag, which toggles; type 2 is the add-custom entry,
                // which opens the editor. Other types do nothing here, but the next button is
                // still re-evaluated.
                if (tagAdapter.getViewType(view) == 0) {
                    toggleTag(position);

                } else if (tagAdapter.getViewType(view) == 2) {
                    openCustomTagEditor();
                }

                ((PerfectInfoActivity)getActivity()).updateNextButtonState();

            }
        });
        UserTagAdapter.OnCustomTagClickListener onItemClickListener = new UserTagAdapter.OnCustomTagClickListener() {
            @Override
            public void onCustomTagClick(int position) {
                confirmDeleteCustomTag(position);
            }

        };
        // A separate overload registers the delete prompt for taps on custom tags.
        tagAdapter.setOnItemClickListener(onItemClickListener);



        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry starts only when no request is in flight; the error layout is hidden
                // once the reload starts.
                if (!loading) {
                    loading = true;

                    loadUserTags();
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Makes adapter.selectedTags the same list as the UserVo's skill list (type 2) or interest
     * list (other types), creating an empty list if it is null. Toggling a tag therefore edits the
     * UserVo directly.
     */
    private void bindTagList(){
        if(userVo == null){
            return;
        }
        if(tagAdapter == null){
            return;
        }
        if(getTagType() == 2){
            if(userVo.getSkillTags() ==null){
                userVo.setSkillTags(new ArrayList<UserTag>());
            }
            tagAdapter.selectedTags = userVo.getSkillTags();
        }else{
            if(userVo.getInterestTags() ==null){
                userVo.setInterestTags(new ArrayList<UserTag>());
            }
            tagAdapter.selectedTags = userVo.getInterestTags();
        }
    }

    private void openCustomTagEditor() {
        // Selected plus custom tags must stay below 10: 7 + 2 = 9 lets the editor open, 8 + 2 = 10
        // shows the tip.
        if (tagAdapter.selectedTags.size() + tagAdapter.customTags.size() < 10) {
            Intent intent = new Intent();
            // The editor gets tag type "4" in skill mode and "3" otherwise, matching the custom
            // types recognised when loading.
            intent.putExtra("tagType", isSkillMode()? String.valueOf(4):String.valueOf(3));
            intent.putExtra("mUserTags",userTags);
            intent.putExtra("customUserTags",tagAdapter.customTags);
            intent.putExtra("removeCustom", removedTags);
            JumpInterceptor.getInstance().
                    interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "UserTagCustom", intent,getCustomRequestCode());
        } else {
            showInterestTip();

        }
    }

    private void toggleTag(int position) {
        // Membership is checked with indexOf, so it depends on UserTag equality. A selected tag
        // can always be removed, even at the limit; an unselected one is added only below the
        // limit.
        if(tagAdapter.selectedTags.indexOf(tagAdapter.tags.get(position))>=0){
            tagAdapter.selectedTags.remove(tagAdapter.tags.get(position));
        }else if(tagAdapter.selectedTags.size() + tagAdapter.customTags.size() < 10) {
            tagAdapter.selectedTags.add(tagAdapter.tags.get(position));
        }else{
            showInterestTip();
        }
        tagAdapter.notifyDataSetChanged();
    }

    private void confirmDeleteCustomTag(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.user_info_delete_custom));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {  //确定
                    // The position is used as an index into userTags; the same tag is removed from
                    // the custom and self lists by object before it is removed from userTags by
                    // index.
                    UserTag removeTag = userTags.get(position);

                    // Tags created locally get negative ids in onActivityResult, so they are just
                    // dropped and are not recorded in removedTags.
                    if (removeTag.getId() > 0) {
                        removedTags.add(removeTag);
                    }

                    tagAdapter.customTags.remove(removeTag);
                    removeUserTag(removeTag);
                    userTags.remove(position);
                    tagAdapter.notifyDataSetChanged();
                    dialogInterface.dismiss();
                } else if (DialogInterface.BUTTON_NEGATIVE == which) {  //取消
                    dialogInterface.dismiss();
                }
            }
        };

        builder.setPositiveButton(getString(R.string.delete), listener)
                .setNegativeButton(getString(R.string.cancel), listener).show();
    }

    private void removeUserTag(UserTag tag) {
        // Type 1 edits the interest list and any other type edits the skill list; userVo must not
        // be null.
        if (getTagType() == 1) {  //删除兴趣
            userVo.getSelfInterestTags().remove(tag);
        } else {    //删除技能
            userVo.getSelfSkillTags().remove(tag);
        }
    }
    public void showInterestTip() {
        ToastUtils.showToast(getBaseActivity(), R.string.user_info_interest_text_3);
    }

    private boolean isSkillMode(){
        return getTagType() == 2;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the low 16 bits of the request code, e.g. 0x00010001 becomes 1, so a code carrying
        // extra bits above the fragment's own code still matches.
        int lowRequest = requestCode & 0xffff;
        if (lowRequest == getCustomRequestCode() && resultCode == Activity.RESULT_OK) {
            if(data == null){
                return;
            }
            UserTag tag =new UserTag();
            UserTag removeTag = data.getParcelableExtra("removeCustom");
            // If the editor returns a previously deleted server tag, it is restored as is and no
            // longer counts as removed.
            if(removeTag !=null){
                removedTags.remove(removeTag);
                tag = removeTag;
            }else{
                tag.setTagName(data.getStringExtra("customName"));
                tag.setCustom(1);
                // A new custom tag gets a negative id: with 12 tags the id is -(12 + 1) = -13.
                // This keeps it apart from server ids, which are positive.
                tag.setId(-(tagAdapter.tags.size()+1));

            }
            userTags.add(tag);
            tagAdapter.customTags.add(tag);
            addUserTag(tag);
            tagAdapter.notifyDataSetChanged();
            // The soft keyboard is hidden after the tag is added.
            ViewUtils.hideSoftInput(tipText,getContext());
            ((PerfectInfoActivity)getActivity()).updateNextButtonState();

        }
    }
    /**
     * Type 1 adds to the interest self tags and any other type adds to the skill self tags; userVo
     * must not be null.
     */
    private void addUserTag(UserTag tag) {
        if (getTagType() == 1) {  //增加兴趣
            userVo.getSelfInterestTags().add(tag);
        } else {    //增加技能
            userVo.getSelfSkillTags().add(tag);
        }
    }

    /**
     * The base class defaults to type 2 with request code 1; the step subclasses override both.
     */
    public int getTagType(){
        return 2;
    }

    public int  getCustomRequestCode(){
        return 1;
    }

    /**
     * Rebinds the adapter's selection to the new UserVo's lists without reloading the tags from
     * the server.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
        bindTagList();
    }

}
