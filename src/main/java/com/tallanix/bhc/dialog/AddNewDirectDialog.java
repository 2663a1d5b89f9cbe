/*
 * A single text-input dialog that serves three jobs, chosen by flags: renaming a device, renaming
 * a file, or naming a new folder. Callers configure it after construction: setIsFile must come
 * before setEditText so that a file suffix is detected, and setBoxName prepares device renaming.
 * When the right button is tapped, onClick validates and normalises the typed name, then passes it
 * to the OnSureClickListener. Values that setEditText removes from the name, such as a collection
 * prefix or a suffix, are stored in fields and added back before the callback.
 */
package com.tallanix.bhc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

public class AddNewDirectDialog extends Dialog implements View.OnClickListener {
	private TextView mTvTitle;
	private EditText mEditText;
	private Context mContext;
	/**
	 * 是否修改设备名称
	 */
	private boolean isSetBoxName;
	/**
	 * Starts empty so the unchanged-name check in onClick compares against "" until setBoxName
	 * stores a real name.
	 */
	private String boxName="";
	private OnSureClickListener mOnSureClickListener;
	/**
	 * 是否是重命名文件
	 */
	private boolean isFile;
	/**
	 * Name as shown for editing, with the reserved prefixes already removed; onClick compares the
	 * typed name with it to tell whether anything changed.
	 */
	private String mFileName;
	/**
	 * 是否保存到收藏夹
	 */
	private boolean isCollect;
	/**
	 * 文件后缀
	 */
	private String mEndStr;

	public AddNewDirectDialog(@NonNull Context context) {
		this(context, R.style.MyDialogStyle);
	}

	public AddNewDirectDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		init();
	}

	/**
	 * Sets the device-renaming flag after the chained constructor has already built the view.
	 */
	public AddNewDirectDialog(@NonNull Context context, boolean isSetBoxName) {
		this(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.isSetBoxName = isSetBoxName;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_choice, null);
		setCanceledOnTouchOutside(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width = UIUtils.dip2px(mContext, 300f);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		setContentView(view, params);
		mEditText = view.findViewById(R.id.et_direct_name);
		ImageView ivDelete = view.findViewById(R.id.iv_delete);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);
		mTvTitle = view.findViewById(R.id.tv_title);
		ivDelete.setOnClickListener(this);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		// Requests the soft keyboard for the input as soon as the dialog is built.
		KeyboardUtils.showSoftInput(mContext, mEditText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete:
				mEditText.getText().clear();
				break;
			case R.id.tv_left:

				KeyboardUtils.hideInputSoft(mContext, mEditText);

				dismiss();
				break;
			case R.id.tv_right:
				// Device-renaming path: the name is only trimmed, internal spaces are kept, and an
				// empty name is not rejected here but passed on to the listener.
				if (isSetBoxName) {
					String dirName = mEditText.getText().toString().trim();
					// An unchanged name closes the dialog without calling the listener.
					if (dirName.equals(boxName)) {
						KeyboardUtils.hideInputSoft(mContext, mEditText);
						dismiss();
						return;
					}
					// Rejects names longer than 10 characters and keeps the dialog open so the
					// user can edit.
					if (!TextUtils.isEmpty(dirName)&&dirName.length()>10){
						Utils.showToast(mContext, "设备名称不能超过10个字符");
						return;
					}
					// The dialog closes only when a listener exists; with no listener, tapping the
					// button leaves it open.
					if (mOnSureClickListener != null) {
						mOnSureClickListener.onSure(dirName, mEditText);
						dismiss();
					}
					return;
				}
				// Removes every space, not only the outer ones, e.g. " my doc .txt" becomes
				// "mydoc.txt".
				String dirName = mEditText.getText().toString().trim().replace(" ","");
				if (TextUtils.isEmpty(dirName)) {
					Utils.showToast(mContext, mContext.getString(R.string.file_name_not_empty));
					return;
				}
				// Leaving a file name unchanged just closes the dialog, so the listener never
				// receives a rename to the same name.
				if (dirName.equals(mFileName)) {
					KeyboardUtils.hideInputSoft(mContext, mEditText);
					dismiss();
					return;
				}
				// Rejects special characters and any name that contains one of the reserved words
				// or the current session's phone value, because those strings also appear in
				// stored names.
				if (Utils.isHasSpecialChar(dirName)||dirName.contains("shared")||dirName.contains("archive")||
						dirName.contains(Session.getCellPhone())||dirName.contains("EXIT_COLLECTION")||dirName.contains("EXIT_GARBAGE")||
						dirName.contains("photoes")){
					Utils.showToast(mContext, mContext.getString(R.string.file_name_not_special));
					return;
				}

				if (mOnSureClickListener != null) {
					// Adds back the suffix that setEditText split off if the user removed it, e.g.
					// with mEndStr ".txt", typing "notes" yields "notes.txt", while "notes.txt" is
					// left as it is.
					if (!TextUtils.isEmpty(mEndStr)&&!dirName.endsWith(mEndStr)){
						dirName+=mEndStr;
					}
					if (isCollect){
						// Restores the collection prefix that setEditText removed, so an item that
						// was collected stays collected after renaming.
						dirName="EXIT_COLLECTION"+dirName;
					}
					mOnSureClickListener.onSure(dirName, mEditText);
					dismiss();
				}
				break;
		}
	}

	public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
		this.mOnSureClickListener = onSureClickListener;
	}

	public void setTitle(String title) {
		if (mTvTitle != null) {
			mTvTitle.setText(title);
		}
	}

	/**
	 * Empty text is ignored; it leaves mFileName null and keeps the earlier collection and suffix
	 * state.
	 */
	public void setEditText(String text) {
		if (mEditText != null && !TextUtils.isEmpty(text)) {
			// The prefix must be checked before the replace calls below remove it.
			if (text.startsWith("EXIT_COLLECTION")){
				isCollect=true;
			}
			text=text.replace("EXIT_COLLECTION","");
			text=text.replace("EXIT_GARBAGE","");
			mFileName = text;
			// 文件名没有后缀时按普通名称处理
			if (isFile && text.lastIndexOf(".") >= 0) {
				mEndStr = text.substring(text.lastIndexOf("."));
				int i = text.lastIndexOf(".");
				Utils.d("endStr:" + mEndStr);
				mEditText.setText(text);
				mEditText.setSelection(i);
			} else {
				mEditText.setText(text);
				mEditText.setSelection(text.length());
			}
		}
	}
	/**
	 * Stores the current device name so that onClick can detect an unchanged name, and places the
	 * cursor at the end.
	 */
	public void setBoxName(String  text) {
		if (mEditText != null && !TextUtils.isEmpty(text)) {
			boxName=text;
			mEditText.setText(text);
			mEditText.setSelection(text.length());
		}
	}

	public void setIsFile(boolean isFile) {
		this.isFile = isFile;
	}


	/**
	 * Receives the final name and the input field, for example so the caller can hide the
	 * keyboard.
	 */
	public interface OnSureClickListener {
		void onSure(String dirName, EditText editText);
	}
}
