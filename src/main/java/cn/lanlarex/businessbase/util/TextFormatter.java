/*
 * String helpers for display: colour highlighting, money rounding, name masking, image link lookup
 * and mention handling. A mention is a block wrapped in "|||" that starts with the JumpInterceptor
 * scheme prefix followed by atUser or replyUser. parseMentions finds these blocks. applyMentions
 * turns the first one into a clickable MentionSpan over a given range of an Editable, using a
 * UserVo built from the block's parameters.
 */
package cn.lanlarex.businessbase.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.mention.Mention;
import cn.lanlarex.businessbase.mention.MentionSpan;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
	
	/**
	 * 高亮指定范围内的文字
	 * @param content 文字内容
	 * @param start 开始高亮的位置
	 * @param end 结束高亮的位置
	 * @param color 文字高亮颜色
	 * @return 高亮的文字
	 */
	public static CharSequence highlightRange(CharSequence content, int start, int end,int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after end takes the colour too, while
		// text inserted right before start does not.
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	/**
	 * 将BigDecimal类型的钱数按照2位小数点格式格式化输出，忽略null值
	 *
	 * @param money 金额
	 * @return 格式化的属于字符串形式
	 */
	public static String formatMoney(BigDecimal money) {
		if (money != null) {
			// Rounds half up to two places, so 2.345 becomes "2.35" and 3 becomes "3.00".
			money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
			return money.toString();
		}
		return "";
	}
	
	/**
	 * 解析出字符串中的Mention块
	 * @param text 带有Mention的字符串
	 * @return Mention列表
	 */
	public static ArrayList<Mention> parseMentions(CharSequence text) {

		ArrayList<Mention> mentions = new ArrayList<Mention>();

		// The pipes are escaped because | means alternation in a regex. The lazy (.*?) ends each
		// match at the first closing "|||", so neighbouring mentions are matched separately.
		Pattern pa = Pattern.compile(String.format("\\|\\|\\|%s(atUser|replyUser)(.*?)\\|\\|\\|", JumpInterceptor
				.getInstance().getSchemePrefix()));
		Matcher ma = pa.matcher(text);
		while (ma.find()) {
			Mention member = new Mention();
			member.setRaw(ma.group());
			// Start and end are offsets into text, with end exclusive, as Matcher reports them.
			member.setStart(ma.start());
			member.setEnd(ma.end());
			mentions.add(member);
		}
		return mentions;
	}

	/**
	 * 为文本加上提及的mention
	 * @param editable 需要设置Mention的字符串
	 * @param context 上下文
	 * @param text 可以包含Mention信息的原始字符串
	 * @param startIndex Mention开始位置
	 * @param endIndex Mention结束位置
	 */
	public static void applyMentions(Editable editable,Context context, CharSequence text ,int startIndex,int endIndex) {
		ArrayList<Mention> mentions = parseMentions(text);
		// Only the first mention is applied, and its span covers startIndex to endIndex, not the
		// offsets of the match.
		if (!mentions.isEmpty()) {
			String metion_raw = mentions.get(0).getRaw();
			bindMention(editable, context, metion_raw ,startIndex, endIndex);
		}
	}
	
	private static void bindMention(Editable editable, final Context context, final String raw, int startIndex, int endIndex) {

		// 去掉首尾的"|||"
		String targetStr = raw.substring(3);
		// A regex match always has at least six characters, so both cuts stay in range.
		targetStr = targetStr.substring(0, targetStr.length() - 3);

		HashMap<String,String> params = JumpInterceptor.getInstance().parseParams(targetStr);

		final UserVo user = new UserVo();
		
		if(params.containsKey("userId")){
			// Missing keys just leave the UserVo field unset; a non-numeric userId makes
			// Integer.valueOf throw.
			user.setId(Integer.valueOf(params.get("userId")));
		}
		if(params.containsKey("mobile")){
			user.setMobile(params.get("mobile"));
		}
		if(params.containsKey("userName")){
			user.setRealname(params.get("userName"));
		}

		Mention member = new Mention();
		member.setColor(context.getResources().getColor(R2.ColorIds.uw_text_color_blue));
		// The visible label is "@" followed by the real name taken from the block's userName
		// parameter.
		member.setText("@" + user.getRealname());
		member.setRaw(raw);
		member.setUser(user);

		MentionSpan span = new MentionSpan(member);
		// Tapping the span opens a profile route and passes the parsed user id as "uid".
		span.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new com.sankuai.waimai.router.b.a_2(context,"brarevio://profile").a("uid",user.getId()).h();
			}
		});
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention span.
		editable.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
	}
	
	/**
	 * 隐藏除首尾字符外的中间部分，长度不超过6的字符串显示全部
	 *
	 * @return 隐藏后的字符串
	 */
	public static String maskString(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		} else if (text.length() <= 6) {
			return text;
		} else {

			StringBuilder builder = new StringBuilder();

			char[] chars = text.toCharArray();
			for (int i = 0; i < text.length(); i++) {
				// Keeps the first and last characters and stars the rest, so "abcdefgh" becomes
				// "a******h".
				if (i >= 1 && i < text.length() - 1) {
					builder.append('*');
				} else {
					builder.append(chars[i]);
				}
			}
			return builder.toString();
		}
	}
	
	/**
	 * 返回用户的显示名（真名优先，如果为空，对手机号中间部分进行隐藏）
	 */
	public static String getDisplayName(UserVo user) {
		if (user != null) {
			if (TextUtils.isEmpty(user.getRealname())) {
				// An empty real name falls back to the masked mobile number, which is itself an
				// empty string if the number is empty.
				return maskString(user.getMobile());
			} else {
				return user.getRealname();
			}
		}
		return "";
	}

	/**
	 * 返回整数的字符串形式，负数以B为前缀并取绝对值
	 */
	public static String formatSignedInt(int num) {
		if (num >= 0) {
			return "" + num;
		} else {
			// A negative value gets a B prefix in place of the sign, so -5 gives "B5".
			return "B" + Math.abs(num);
		}
	}
	
	/**
	 * 返回第一个图片链接
	 */
	public static String findImageUrl(String[] imgUrls){
		if(imgUrls==null){
			return "";
		}
		for(int i=0;i<imgUrls.length;i++){
			// A null entry ends the search with an empty string. Otherwise the first URL whose
			// lower-cased form ends in one of the listed image extensions is returned, so "a.JPG"
			// matches.
			if(imgUrls[i]==null){
				return "";
			}else if(imgUrls[i].toLowerCase().endsWith(".png")||
					imgUrls[i].toLowerCase().endsWith(".jpg")||
					imgUrls[i].toLowerCase().endsWith(".jpeg")||
					imgUrls[i].toLowerCase().endsWith(".gif")||
					imgUrls[i].toLowerCase().endsWith(".bmp")||
					imgUrls[i].toLowerCase().endsWith(".webp")){
				return imgUrls[i];
			}
		}
		return "";
	}
}
