/*
 * A 320dp-wide dialog showing an account name and a phone number, with copy and call buttons that
 * are forwarded to OnServiceClickListener. The text views are looked up in init, which runs in the
 * constructor, so setTvOfficialAccount and setTvPhone can be called at any time after
 * construction. The close icon always dismisses; copy and call dismiss only when a listener is
 * set.
 */
package com.tallanix.bhc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.utils.UIUtils;

public class ContactServiceDialog extends Dialog implements View.OnClickListener{
	/**
	 * Looked up once in init and filled later through setTvOfficialAccount.
	 */
	private TextView mTvOfficialAccount;
	private TextView mTvPhone;
	public interface OnServiceClickListener{
		void onCopy();
		void onCall();
	}
	/**
	 * While this is null, the copy and call buttons leave the dialog open.
	 */
	private OnServiceClickListener mOnServiceClickListener;
	private Context mContext;

	public ContactServiceDialog(@NonNull Context context) {
		this(context, R.style.MyDialogStyle);
	}

	public ContactServiceDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		init();
	}
	private void init(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_contact_service, null);
		setCanceledOnTouchOutside(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Width is fixed at 320dp and converted to pixels for the device; height follows the
		// content.
		params.width = UIUtils.dip2px(mContext, 320f);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		setContentView(view, params);
		mTvOfficialAccount = view.findViewById(R.id.tv_official_account);
		mTvPhone = view.findViewById(R.id.tv_phone);
		TextView tvCopy = view.findViewById(R.id.tv_copy);
		TextView tvCall = view.findViewById(R.id.tv_call);
		ImageView ivClose = view.findViewById(R.id.iv_close);
		tvCopy.setOnClickListener(this);
		tvCall.setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button only notifies the listener; copying text or placing a call is left to the
		// caller.
		switch (v.getId()) {
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.tv_copy:
				if (mOnServiceClickListener!=null){
					mOnServiceClickListener.onCopy();
					dismiss();
				}
				break;
			case R.id.tv_call:
				if (mOnServiceClickListener != null) {
					mOnServiceClickListener.onCall();
					dismiss();
				}
				break;

		}
	}

	public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener){
		this.mOnServiceClickListener=onServiceClickListener;
	}

	public void setTvOfficialAccount(String text) {
		mTvOfficialAccount.setText(text);
	}
	public void setTvPhone(String text) {
		mTvPhone.setText(text);
	}
}
