/*
 * Loads the tags of type getTagType() from the server, shows them in a flow layout through
 * UserTagAdapter, and lets the user toggle system tags, add custom tags on a separate screen and
 * delete custom tags through a dialog. mUserTags, removedCustomTags and the adapter's selectedTags
 * and customTags lists are the shared state that every click handler and the activity result
 * update. onReady has to run before the fetch, because the callback writes into the adapter.
 * Saving posts all selected ids and custom tag names as indexed form parameters, then finishes
 * with RESULT_OK.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.adapter.UserTagAdapter;
import com.brarevio.loginpersonal.ui.login.widget.UWFlowLayout;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.Map;

/**
 * Screen for choosing up to 10 tags, counting selected system tags and custom tags together, and
 * saving them to the server. It uses skill mode when getTagType() returns 2, which is
 * what it returns in this class.
 */
public class UserInfoUserTagActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every tag loaded from the server plus custom tags added on this screen; showDeleteDialog
	 * indexes into it by position, and it is sent to the custom tag screen.
	 */
	private ArrayList<UserTag> mUserTags = new ArrayList<>();

	/**
	 * Server-side custom tags (positive id) that the user deleted here; passed to the custom tag
	 * screen so it can hand one back, which onActivityResult then takes out of this list.
	 */
	public ArrayList<UserTag> removedCustomTags = new ArrayList<>();

	UWFlowLayout flowLayout;

	private UserTagAdapter tagAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_user_tag_layout);
		flowLayout = (UWFlowLayout) findViewById(R.id.uw_flow_layout);
		// Must come before the request so that tagAdapter exists when handleTags runs.
		onReady();
		// The type string comes from getTagType(), so it is "2" unless a subclass
		// overrides it.
		request(UserManager.getInstance().fetchUserByType(String.valueOf(getTagType())), new TypeToken<ArrayList<UserTag>>() {
		}.getType(), new SimpleCallback() {
			@Override
			public void onResponse(Object obj) {
				handleTags((ArrayList<UserTag>) obj);
			}

			public void handleTags(ArrayList<UserTag> tags) {
				// A null response leaves the lists unchanged, but the flow layout is still
				// refreshed.
				if (tags != null) {
					mUserTags.clear();
					mUserTags.addAll(tags);
					for (UserTag userTag : tags) {
						// types 3 and 4 are the user's custom tags
						if (userTag.getType() == 3 || userTag.getType() == 4) {
							tagAdapter.customTags.add(userTag);
						}
					}
				}
				tagAdapter.notifyDataSetChanged();
			}
		});
	}


	/**
	 * The index is the position reported by the adapter's custom tag click and is used directly on
	 * mUserTags.
	 */
	private void showDeleteDialog(final int index) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.prompt));
		dialog.setMessage(getString(R.string.user_info_delete_custom));
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (DialogInterface.BUTTON_POSITIVE == i) {
					UserTag menu = mUserTags.get(index);
					// Tags created locally in onActivityResult have negative ids, so only tags
					// already known to the server are remembered as removed.
					if (menu.getId() > 0) {
						removedCustomTags.add(menu);
					}
					// The tag is dropped from both lists so that the limit count and the save
					// request no longer include it.
					tagAdapter.customTags.remove(menu);
					mUserTags.remove(index);
					tagAdapter.notifyDataSetChanged();
					updateSaveButtonState();
					dialogInterface.dismiss();
				} else if (DialogInterface.BUTTON_NEGATIVE == i) {
					dialogInterface.dismiss();
				}
			}
		};
		dialog.setPositiveButton(getString(R.string.delete), listener);
		dialog.setNegativeButton(getString(R.string.cancel), listener);
		dialog.show();
	}


	@Override
	public void onReady() {
		super.onReady();
		// Tags already chosen by the caller arrive under the "userTag" extra and start out
		// selected.
		ArrayList<? extends Parcelable> selectedTags = getIntent().getParcelableArrayListExtra("userTag");
		tagAdapter = new UserTagAdapter(this, mUserTags);
		if (selectedTags != null) {
			tagAdapter.selectedTags.addAll((ArrayList<UserTag>) selectedTags);
			selectedTags.clear();
		}
		initSaveButton();
		flowLayout.setGravity(Gravity.LEFT);
		flowLayout.setAdapter(tagAdapter);
		tagAdapter.setOnItemClickListener(new UWFlowLayout.FlowAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				// View type 0 is a system tag: a selected one is deselected, and an unselected one
				// is added only while fewer than 10 tags are in use.
				if (tagAdapter.getViewType(view) == 0) {
					if (tagAdapter.selectedTags.indexOf(tagAdapter.tags.get(position)) >= 0) {
						tagAdapter.selectedTags.remove(tagAdapter.tags.get(position));
					} else {
						// The limit counts system and custom tags together, e.g. 6 selected plus 4
						// custom gives 10, so the toast shows instead.
						if (tagAdapter.selectedTags.size() + tagAdapter.customTags.size() < 10) {
							tagAdapter.selectedTags.add(tagAdapter.tags.get(position));
						} else {
							showMaxTagToast();
						}
					}
					tagAdapter.notifyDataSetChanged();
					updateSaveButtonState();
				} else if (tagAdapter.getViewType(view) == 2) {
					//增加自定义标签
					if (tagAdapter.selectedTags.size() + tagAdapter.customTags.size() < 10) {
						Intent intent = new Intent();
						// "4" in skill mode and "3" otherwise, which are the same types that
						// onCreate treats as custom.
						intent.putExtra("tagType", isSkillMode() ? String.valueOf(4) : String.valueOf(3));
						intent.putExtra("mUserTags", mUserTags);
						intent.putExtra("customUserTags", tagAdapter.customTags);
						intent.putExtra("removeCustom", removedCustomTags);
						// Request code 1 is the code that onActivityResult checks for.
						JumpInterceptor.getInstance().interceptWithIntentForResult(UserInfoUserTagActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "UserTagCustom", intent, 1);
					} else {
						showMaxTagToast();
					}
				}
			}
		});

		// Tapping a custom tag always asks for confirmation before deleting it.
		UserTagAdapter.OnCustomTagClickListener customTagClickListener = new UserTagAdapter.OnCustomTagClickListener() {
			@Override
			public void onCustomTagClick(int position) {
				showDeleteDialog(position);
			}
		};

		tagAdapter.setOnItemClickListener(customTagClickListener);


	}

	private boolean isSkillMode() {
		return getTagType() == 2;
	}


	public void showMaxTagToast() {
		ToastUtils.showToast(this, R.string.user_info_skill_text_3);
	}


	private View saveLayout;

	private TextView saveText;


	/**
	 * Sets saveLayout and saveText, which updateSaveButtonState reads, so this must run before any
	 * tag change can call it.
	 */
	private void initSaveButton() {
		saveLayout = findViewById(R.id.head_right_layout);
		saveText = (TextView) findViewById(R.id.head_right);
		saveText.setText(getString(R.string.save));
		saveLayout.setOnClickListener(this);
		updateSaveButtonState();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_right_layout) {
			Map<String, String> params = CommonParams.getCommonParams();
			// System tag ids use the skillTags key from getSkillTagKey in both modes; only the
			// custom tag key differs.
			for (int i = 0; i < tagAdapter.selectedTags.size(); i++) {
				params.put(getSkillTagKey(i), String.valueOf(tagAdapter.selectedTags.get(i).getId()));
			}
			if (isSkillMode()) {
				for (int i = 0; i < tagAdapter.customTags.size(); i++) {
					params.put("selfSkillTags[" + i + "].tagName", String.valueOf(tagAdapter.customTags.get(i).getTagName()));
				}
			} else {
				for (int i = 0; i < tagAdapter.customTags.size(); i++) {
					params.put("selfInterestTags[" + i + "].tagName", String.valueOf(tagAdapter.customTags.get(i).getTagName()));
				}
			}
			params.put("editTagType", isSkillMode() ? "2" : "1");
			params.put("editSystemTagType", isSkillMode() ? "2" : "1");
			// Only a successful response closes the screen; otherwise the user stays on it with
			// the edits kept.
			request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
				@Override
				public void onResponse(Object obj) {
					setResult(Activity.RESULT_OK);
					finish();
				}
			});
		}
	}

	public String getSkillTagKey(int option) {
		return "skillTags[" + option + "].id";
	}


	/**
	 * Save is enabled while at least one system or custom tag is chosen.
	 */
	private void updateSaveButtonState() {
		if (tagAdapter.selectedTags.size() > 0 || tagAdapter.customTags.size() > 0) {
			saveLayout.setEnabled(true);
			saveText.setEnabled(true);
		} else {
			saveLayout.setEnabled(false);
			saveText.setEnabled(false);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the custom tag screen (request code 1) that report success are
		// handled.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data == null) return;
			UserTag tag = new UserTag();
			// A returned "removeCustom" tag is a deleted server tag being restored, so it keeps
			// its original id.
			UserTag removeCustom = data.getParcelableExtra("removeCustom");
			if (removeCustom != null) {
				removedCustomTags.remove(removeCustom);
				tag = removeCustom;
			} else {
				tag.setTagName(data.getStringExtra("customName"));
				tag.setCustom(1);
				// A negative id marks a new local tag, e.g. with 5 loaded tags it gets -6, which
				// keeps it out of removedCustomTags if it is deleted.
				tag.setId(-(tagAdapter.tags.size() + 1));
			}
			mUserTags.add(tag);
			tagAdapter.customTags.add(tag);
			tagAdapter.notifyDataSetChanged();
			updateSaveButtonState();
		}
	}

	/**
	 * Returning 2 selects skill mode; isSkillMode and the fetch in onCreate both read this value.
	 */
	public int getTagType() {
		return 2;
	}
}
